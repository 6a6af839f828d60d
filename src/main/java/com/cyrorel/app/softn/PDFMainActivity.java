/*
 * Hosts a PDF editing screen, built on PDFEditorActivity, where a user places handwritten
 * signatures, time-stamped signatures, fingerprint images and freehand ink marks, then manages the
 * annotations. onCreateImpl reads the launch extras, calls initPDF through init and wires the
 * annotation manager's callbacks. From then on, every tap or drawn rectangle is routed by the
 * manager's current State to openSign, signFinger or the rectangle signature dialog. Each
 * placement path saves the image to one page, refreshes that page and resets the State to CANCEL.
 * Keyword signing searches the document text and hands the image to insertSignatureInText with a
 * computed scale and offset. Saving asks for confirmation first, and the save listener passes the
 * output path to SoftNLib's edit listener.
 */
package com.cyrorel.app.softn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.orhanobut.hawk.Hawk;
import com.galrino.softn.activity.PDFEditorActivity;
import com.galrino.softn.annot.AnnotManager;
import com.galrino.softn.core.DecodeServiceBase;
import com.galrino.softn.entity.AnnotEntity;
import com.galrino.softn.entity.SearchResult;
import com.galrino.softn.jni.MuPdfDocument;
import com.galrino.softn.jni.MuPdfPage;
import com.galrino.softn.listeners.GetAnnotsListener;
import com.galrino.softn.log.LogPrinter;
import com.galrino.softn.util.LengthUtils;
import com.galrino.softn.view.SignLayout;
import com.cyrorel.app.dialog.FingerDialog;
import com.cyrorel.app.softn.interfaces.Resourceble;
import com.cyrorel.app.softn.model.SlideMenuItem;
import com.cyrorel.app.softn.util.ResourceUtil;
import com.cyrorel.app.softn.util.Utils;
import com.cyrorel.app.softn.util.ViewAnimator;
import com.cyrorel.app.softn.view.FlatDialog;
import com.cyrorel.app.softn.view.ListViewAdapter;
import com.cyrorel.app.softn.view.SignDialog;
import com.cyrorel.app.softn.view.SignSettingDialog;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.lib.core.utils.LogUtils;
import com.cyrorel.lib.xpopup.XPopup;
import com.cyrorel.lib.xpopup.util.XPopupUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 手写签名、关键字签名、指纹签名及批注管理页面
 */
public class PDFMainActivity extends PDFEditorActivity implements ViewAnimator.ViewAnimatorListener,
        View.OnClickListener , UploadTask.UploadSuccessListener{

    private static final String TAG = "PDFMainActivity";

    private RelativeLayout doc_layout; // PDF 外层布局
    private RelativeLayout search_layout; // PDF 搜索栏布局
    private SignSettingDialog configDialog;//配置画笔《痕迹墨迹》对话框
    /**
     * The activity itself, kept so that anonymous listeners can hand it to Toasts and dialogs.
     */
    private Context context;
    /**
     * 侧拉菜单控件
     */
    private DrawerLayout drawerLayout; // 左侧下拉菜单的外层布局
    private LinearLayout linearLayout; // 左侧下拉菜单的内层布局
    /**
     * Replaced by every showLoadingDialog call, so dismissLoadingDialog only reaches the most
     * recently shown dialog.
     */
    private AlertDialog alertDialog; // 加载中对话框

    private EditText search_edit;
    private Toolbar toolbar;
    private List<SlideMenuItem> list = new ArrayList<>();

    // 签章
    String userName;  //用户名，批注用
    /**
     * Overwritten in onCreateImpl by the "licCode" extra, then handed to initPDF, to every
     * SignDialog and to the ink canvas.
     */
    String licCode = "YOUR_LICENSE_CODE";
    boolean flagSign = false;
    /**
     * Read from the "showTimeSelect" extra, which defaults to true. It decides whether rectangle
     * and fingerprint placements ask about adding the time; keyword signing uses each keyword's
     * own isShowTimeSelect instead.
     */
    boolean showTimeSelect=true;
    /**
     * Read from the launch intent; within this class it is only written to the log.
     */
    String FingerPrintType="";
    /**
     * Supplied by SoftNLib in onCreateImpl. When it is null or empty, the keyword-sign button is
     * hidden and the keyword paths only show a toast.
     */
    List<DocumentSignkeyWord> docConfigkeywordlist = new ArrayList<DocumentSignkeyWord>();



    // 一些标志
    private boolean isEraseMode = false; // 是否以橡皮擦模式
    /**
     * Flipped by the read-only menu item and passed to setWriteModeOnlyRead on every flip.
     */
    private boolean isReadOnly = false; // 是否只读模式
    /**
     * 批注数据交换路径
     */
    String mark_path = Environment.getExternalStorageDirectory() + File.separator + "tmp_mark.txt";

    /**
     * Builds the screen in a fixed order. The layout must be set before any findViewById, and init
     * needs doc_layout, so it follows that lookup. The keyword button's visibility depends on
     * docConfigkeywordlist, so that list is fetched before the button is shown or hidden.
     */
    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        super.onCreateImpl(savedInstanceState);
        // 设置界面的布局文件
        setContentView(R.layout.activity_pdf_main);
        this.context = this;
        Intent intent = getIntent();
        // A missing extra gives null for the string values, so userName, licCode and
        // FingerPrintType may be null here, while showTimeSelect falls back to true.
        userName = intent.getStringExtra("userName");
        licCode = intent.getStringExtra("licCode");
        showTimeSelect = intent.getBooleanExtra("showTimeSelect", true);
        FingerPrintType = intent.getStringExtra("FingerPrintType");

        docConfigkeywordlist = SoftNLib.getInstance().getSignKeywords();
        /* 初始化PDF 外层布局 PDF文件会被加载到这里*/
        doc_layout = (RelativeLayout) findViewById(R.id.pdf_layout);
        // 初始化PDF
        init(doc_layout,userName);
        /* 侧滑菜单 */
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A transparent scrim leaves the document undimmed when the left drawer opens.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        linearLayout = (LinearLayout) findViewById(R.id.left_drawer);
        // Tapping the drawer's own background closes it again.
        linearLayout.setOnClickListener(view -> drawerLayout.closeDrawers());

        // Keyword signing from the side panel; see signbykey for the one-keyword and many-keyword
        // paths.
        findViewById(R.id.tv_key_sign).setOnClickListener(view -> signbykey());

        // Frame signing sets a black 6.0 pen and rectangle-position mode. The next box the user
        // draws reaches the draw-rect listener from initSuperListener, which opens SignDialog for
        // that box.
        findViewById(R.id.tv_frame_sign).setOnClickListener(view -> {
            showMsg("您可以点击文档任意位置，签名生成后就会显示在这里哦~");
            super.setWriteColor(Color.BLACK); // 画笔颜色
            super.setWriteWidth(6.0f); // 画笔大小
            super.setRectPositionMode(); // 取框模式
        });
        // Goes through a confirmation dialog rather than saving at once.
        findViewById(R.id.tv_save).setOnClickListener(view -> SignPdftoServerDialog());
        if (docConfigkeywordlist == null || docConfigkeywordlist.isEmpty()) {
            findViewById(R.id.tv_key_sign).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tv_key_sign).setVisibility(View.VISIBLE);
        }
        /* 初始化 ActionBar */
        setActionBar();

        // Debug logging is switched on every time the screen is created.
        setDebug();
    }

    /**
     * Confirmation before the final save. On confirm the steps run in order: savePDF, whose
     * outcome arrives at the save listener set in initSuperListener, then refreshPDF, dismiss, and
     * finish, which closes the screen. Cancel only dismisses the dialog.
     */
    void SignPdftoServerDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle("注意")
                .setMessage("是否确认签名")
                .setCancelable(true)
                .setPositiveButton("确定", (di, which) -> {
                        savePDF();
                        refreshPDF();
                        di.dismiss();
                        finish();
                    }
                )
                .setNegativeButton("取消", (di, which) -> {
                    di.dismiss();
                }).show();

    }

    /**
     * initPDF runs first, with the layout and the licence code. The user name, write mode and
     * manager listeners are applied after it, all through the inherited editor.
     */
    private void init(RelativeLayout doc_layout, String userName) {
        super.initPDF(doc_layout, licCode);
        super.setUser(userName);
        super.setWriteMode();
        initSuperListener();
    }

    /**
     * Registers every callback from the annotation manager and the PDF manager. The placement
     * paths share one pattern: build the image, save it to the page, refresh that page, then set
     * State.CANCEL so that a further tap does not add another copy.
     */
    private void initSuperListener() {
        // Called with a drawn rectangle and its page while in rectangle mode. lockScreen runs
        // before the dialog appears, but unLockScreen runs as soon as the listener is attached,
        // not after the user has signed.
        super.getAnnotManager().setDrawRectListener((doc_rect, page_num) -> {
            lockScreen();
            SignDialog signWindow = new SignDialog(this, licCode);
            signWindow.show();
            signWindow.setSignatureListener(new SignDialog.OnSignatureListener() {
                @Override
                public void onSignatureSave(Bitmap bitmap) {
                    // A null bitmap adds nothing, but the dialog is still dismissed below.
                    if (bitmap != null) {
                        if (showTimeSelect) {
                            new AlertDialog.Builder(PDFMainActivity.this).setTitle("注意").setMessage("是否携带时间")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int which) {
                                            di.dismiss();
                                            Bitmap timeToBitmap = Utils.getInstance().addTimeToBitmap(PDFMainActivity.this, bitmap, getToday("yyyy-MM-dd HH:mm"), true);
                                            // The time-stamped image gets a rectangle 100 units
                                            // wider on the right. For example, a drawn box (10,
                                            // 20, 110, 70) becomes (10, 20, 210, 70).
                                            RectF rect = new RectF(doc_rect.left, doc_rect.top, doc_rect.right + 100, doc_rect.bottom);
                                            saveSignToPDF(timeToBitmap, rect, page_num, true); //存入本地附注
                                            refreshPDFPage(page_num);
                                            getAnnotManager().setAnnotState(AnnotManager.State.CANCEL);
                                        }
                                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();
                                    saveSignToPDF(bitmap, doc_rect, page_num, true);
                                    refreshPDFPage(page_num);
                                    getAnnotManager().setAnnotState(AnnotManager.State.CANCEL);
                                }
                            }).setCancelable(true).show();
                        } else {
                            // Without the time option, the drawn box is used exactly as drawn.
                            saveSignToPDF(bitmap, doc_rect, page_num, true);
                            refreshPDFPage(page_num);
                            getAnnotManager().setAnnotState(AnnotManager.State.CANCEL);
                        }
                    }
                    // The dismiss runs on every callback, right after any time prompt is shown;
                    // that prompt then finishes the placement on its own.
                    signWindow.dismiss();
                }
            });
            unLockScreen();
        });
        // 单击增加
        super.getAnnotManager().setAddAnnotListener((x, y, pageNum) -> {
            // The mode is read at tap time. In this listener only SIGN does placement work, and
            // IMAGE only logs FingerPrintType.
            AnnotManager.State annotState = getAnnotManager().getAnnotState();
            if (annotState == AnnotManager.State.SIGN) { // 签名
                openSign(x, y, pageNum); // 弹出签名框
            } else if (annotState == AnnotManager.State.IMAGE) { // 指纹
                Log.i("PDFMain", FingerPrintType);
            }
        });
        // In this listener, a tap in SIGN state opens the signature dialog at that point and a tap
        // in IMAGE state opens the fingerprint popup there. A tap in any other state is ignored.
        super.getAnnotManager().setAddAnnotListener((x, y, pageNum) -> {
            AnnotManager.State annotState = getAnnotManager().getAnnotState();
            if (annotState == AnnotManager.State.SIGN) { // 签名
                openSign(x, y, pageNum); // 弹出签名框
            } else if (annotState == AnnotManager.State.IMAGE) { // 指纹
                signFinger(x, y, pageNum); // 弹出指纹框
            }
        });
        // On a successful save, the output path goes to SoftNLib's edit listener if one is
        // registered. A failed save produces nothing here.
        getPDFManager().setSavePDFListener((success, savePath) -> {
            if (success) {
                if (SoftNLib.getOnEditPDFListener() != null) {
                    SoftNLib.getOnEditPDFListener().onSignPDFConfirm(this, savePath);
                }
                LogUtils.d("-------文件保存：" + savePath); // 保存路径
            }
        });
        super.setLoadFinishedListener(() -> {
            LogUtils.d("LoadPDFFinishedListener onFinished");
        });
        // The fingerprint button only switches the manager to IMAGE; the image itself is made on
        // the next tap, through signFinger.
        findViewById(R.id.tv_finger).setOnClickListener(view -> {
            showMsg("您可以点击文档任意位置，指纹生成后就会显示在这里哦~");
            getAnnotManager().setAnnotState(AnnotManager.State.IMAGE); // 设置指纹模式
        });
    }

    /**
     * 设置指纹
     */
    private void signFinger(float x, float y, int pageNum) {
        // Shows the fingerprint popup. Its callback sizes the image to a quarter of its pixel
        // size, with the top-left corner at the tap. A 400x200 bitmap at (50, 60) gives the rect
        // (50, 60, 150, 110); the division is on ints, so a width of 401 still adds 100.
        XPopup.Builder builder = new XPopup.Builder(this);
        FingerDialog customPopup = new FingerDialog(this, new FingerDialog.OnUseFingerCallback() {
            @Override
            public void onClickUseFinger(Bitmap bitmap) {
                if (showTimeSelect) {
                    new AlertDialog.Builder(PDFMainActivity.this).setTitle("注意").setMessage("是否携带时间")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    di.dismiss();
                                    // A null bitmap is dropped after the prompt closes. The State
                                    // is left as IMAGE, so the next tap opens the popup again.
                                    if (bitmap != null) {
                                        // The time variant uses addTime2Bitmap, and the rect
                                        // follows the size of the bitmap it returns rather than
                                        // the original fingerprint.
                                        Bitmap timeToBitmap = Utils.getInstance().addTime2Bitmap(PDFMainActivity.this, bitmap, getToday("yyyy-MM-dd HH:mm"), true);
                                        RectF rect = new RectF(x, y, x + timeToBitmap.getWidth() / 4, y + timeToBitmap.getHeight() / 4);
                                        saveSignToPDF(timeToBitmap, rect, pageNum);
                                        refreshPDFPage(pageNum);
                                        getAnnotManager().setAnnotState(AnnotManager.State.CANCEL);
                                    }
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                            if (bitmap != null) {
                                RectF rect = new RectF(x, y, x + bitmap.getWidth() / 4, y + bitmap.getHeight() / 4);
                                saveSignToPDF(bitmap, rect, pageNum);
                                refreshPDFPage(pageNum);
                                getAnnotManager().setAnnotState(AnnotManager.State.CANCEL);
                            }
                        }
                    }).setCancelable(true).show();
                } else {
                    if (bitmap != null) {
                        RectF rect = new RectF(x, y, x + bitmap.getWidth() / 4, y + bitmap.getHeight() / 4);
                        saveSignToPDF(bitmap, rect, pageNum);
                        refreshPDFPage(pageNum);
                        getAnnotManager().setAnnotState(AnnotManager.State.CANCEL);
                    }
                }
            }
        });
        // The popup is tied to this activity's lifecycle and kept after dismissal. It does not
        // move up for the keyboard, has 15dp corners and is at most half the display height.
        builder.customHostLifecycle(getLifecycle())
                .moveUpToKeyboard(false) // 不随软键盘上移
                .isDestroyOnDismiss(false)
                .borderRadius(XPopupUtils.dp2px(HLibrary.getAppContext(), 15))
                .maxHeight(HResUtils.getDisplayHeight() / 2)
                .asCustom(customPopup)
                .show();
    }


    /**
     * Sets LogPrinter's tag to "test" and enables its debug output.
     */
    private void setDebug() {
        LogPrinter.getInstance().setTAG("test");
        LogPrinter.getInstance().setDebugEnable(true);
    }

    /**
     * 以对话框方式打开签名
     *
     * @param x       坐标
     * @param y       坐标
     * @param pageNum 页码
     */
    private void openSign(float x, float y, int pageNum) {
        // Places a tapped signature scaled to one eighth of its pixel size, with the top-left at
        // the tap. A 400x200 signature at (50, 60) gives (50, 60, 100, 85). As in the rectangle
        // path, unLockScreen runs right after the listener is set.
        lockScreen();
        final SignDialog signWindow = new SignDialog(this, licCode);
        signWindow.show();
        signWindow.setSignatureListener(bitmap -> {
            // 签名信息处理
            if (bitmap != null) {
                RectF rect = new RectF(x, y, x + bitmap.getWidth() / 8, y + bitmap.getHeight() / 8);
                saveSignToPDF(bitmap, rect, pageNum);
                refreshPDFPage(pageNum);
                getAnnotManager().setAnnotState(AnnotManager.State.CANCEL);
            }
            // The dialog is dismissed whether or not a bitmap came back.
            signWindow.dismiss();
        });
        unLockScreen();
    }

    /**
     * 添加头部标题
     */
    private void setActionBar() {
        // The navigation icon and the home item both end the activity. The built-in title is
        // hidden, and the toolbartitle TextView shows the fixed caption instead.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = (TextView) findViewById(R.id.toolbartitle);
        textView.setText("手写签名");
    }

    /**
     * ActionBar搜索界面布局的控件初始化
     *
     * @param search_layout 搜索界面布局
     */
    private void setSearchView(RelativeLayout search_layout) {
        // Rebinds the search controls every time the search item is chosen; their clicks land in
        // this activity's onClick.
        ImageView search_close = (ImageView) search_layout.findViewById(R.id.search_close);
        ImageView search_pre = (ImageView) search_layout.findViewById(R.id.search_pre);
        ImageView search_next = (ImageView) search_layout.findViewById(R.id.search_next);
        search_close.setOnClickListener(this);
        search_pre.setOnClickListener(this);
        search_next.setOnClickListener(this);
        search_edit = (EditText) search_layout.findViewById(R.id.search_et);
        search_edit.setOnKeyListener((view, i, keyEvent) -> {
            // Enter searches forward from the current text and consumes the key. Other keys pass
            // through to the EditText.
            if (i == KeyEvent.KEYCODE_ENTER) {
                searchText(search_edit.getText().toString(), true);
                return true;
            }
            return false;
        });
    }

    /**
     * 初始化并显示手写批注
     */
    private void openMark() {
        // Swaps the main toolbar for the ink toolbar and shows the SignLayout canvas. The pen size
        // and colour come from the SignSettingDialog built with the key "mark_pen_xml" and are
        // applied to the canvas before drawing starts.
        toolbar.setVisibility(View.GONE);
        final View mark_top_layout = findViewById(R.id.mark_btn_layout); // 顶部
        mark_top_layout.setVisibility(View.VISIBLE);
        final TextView clearView = (TextView) mark_top_layout.findViewById(R.id.clear);
        final TextView config_tv = (TextView) mark_top_layout.findViewById(R.id.config);
        final TextView erase_tv = (TextView) mark_top_layout.findViewById(R.id.erase);
        Button okButton = (Button) mark_top_layout.findViewById(R.id.ok);
        Button cancelButton = (Button) mark_top_layout.findViewById(R.id.cancel);
        final SignLayout mark_view = (SignLayout) findViewById(R.id.mark_canvas);
        mark_view.setVisibility(View.VISIBLE);
        mark_view.setLic(licCode);
        configDialog = new SignSettingDialog(context, mark_view, "mark_pen_xml");
        mark_view.setPenInfo(configDialog.getPen_size(), configDialog.getPen_color());
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing any button other than erase leaves erase mode first, so clear, OK and
                // cancel never act while the eraser is on.
                if (isEraseMode && v.getId() != ResourceUtil.getId(context, "erase")) {
                    isEraseMode = false;
                    configDialog.setEraseModeState(isEraseMode, erase_tv);
                }
                // Any button other than config closes an open settings popup.
                if (v.getId() != R.id.config) {
                    configDialog.dismissConfigPopup(config_tv);
                }
                int id = v.getId();
                // Cancel restores the main toolbar and hides the canvas without saving its
                // strokes, then resets the State.
                if (id == R.id.cancel) {
                    mark_top_layout.setVisibility(View.GONE);
                    mark_view.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    getAnnotManager().setAnnotState(AnnotManager.State.CANCEL);
                } else if (id == R.id.config) {
                    configDialog.showConfigPopup(config_tv);
                } else if (id == R.id.erase) {
                    isEraseMode = !isEraseMode;
                    configDialog.setEraseModeState(isEraseMode, erase_tv);
                } else if (id == R.id.clear) {
                    // Clears the strokes on the canvas only; nothing already saved to the PDF
                    // changes.
                    mark_view.clearSign();
                } else if (id == R.id.ok) {
                    // When canSave is false there is nothing to store, so only a toast appears.
                    if (mark_view.canSave()) {
                        saveVectorToPDF(mark_view); // 保存矢量到 PDF 中
                    } else {
                        Toast.makeText(context, "没有签批", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        clearView.setOnClickListener(onClickListener);
        config_tv.setOnClickListener(onClickListener);
        erase_tv.setOnClickListener(onClickListener);
        okButton.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(onClickListener);
    }

    /**
     * 返回
     */
    @Override
    public void finish() {
        // Only delegates. The toolbar navigation, the home item, the save dialog and the save item
        // all end up here.
        super.finish();
    }

    /**
     * Signs next to a configured keyword. With several keywords the user picks one, the document
     * is checked for it, and then SignDialog opens. With exactly one keyword the dialog opens at
     * once, with no text search. An empty list shows the toast and matches neither branch, so
     * nothing else happens.
     */
    void signbykey() {
        if(docConfigkeywordlist == null) {
            showMsg("没有配置关键字");
            return;
        }
        final List<DocumentSignkeyWord> keywordlist = docConfigkeywordlist;
        // The display array keeps list order, so the picker index i is also the index into
        // keywordlist.
        String[] array = new String[keywordlist.size()];
        for(int i = 0; i< keywordlist.size(); i++){
            array[i] = keywordlist.get(i).getKeyword();
        }
        if(keywordlist == null || keywordlist.size()<=0){
            showMsg("没有配置关键字");
        }
        if(keywordlist != null && keywordlist.size()>1){
            new AlertDialog.Builder(PDFMainActivity.this)
                    .setItems(array, (dialogInterface, i) -> {
                        String keyword = keywordlist.get(i).getKeyword();
                        boolean keywordFound= false;
                        // Casts the decode service's document to MuPdfDocument and searches it
                        // page by page. keywordFound becomes true if any page yields a non-empty match
                        // list, and the loop still visits every page. An exception ends the scan
                        // but keeps any match already found.
                        MuPdfDocument mupdf = (MuPdfDocument)((DecodeServiceBase)getController().getDecodeService()).document;
                        int count = mupdf.getPageCount();
                        try {
                            for (int j = 0; j < count; j++) {
                                // 在每页中查找关键字
                                MuPdfPage page = (MuPdfPage) mupdf.getPage(j);
                                SearchResult searchResult = page.searchTextPage(keyword);
                                if(searchResult!=null&& LengthUtils.isNotEmpty(searchResult.getMatch_list())&&searchResult.getMatch_list().size()>0){
                                    keywordFound= true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!keywordFound) {
                            showMsg("没有找到关键字");
                            return;
                        }
                        // Paired with the unLockScreen inside the signature callback, so the lock
                        // lasts until that callback runs.
                        lockScreen();
                        SignDialog signWindow = new SignDialog(PDFMainActivity.this, licCode);
                        signWindow.show();
                        signWindow.setSignatureListener(bitmap -> {
                            // The dialog is dismissed before any time prompt, so the two never
                            // overlap.
                            signWindow.dismiss();
                            if (bitmap != null) {
                                // Uses the chosen keyword's own flag, not the showTimeSelect
                                // field.
                                if(keywordlist.get(i).isShowTimeSelect()){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PDFMainActivity.this);
                                    AlertDialog dialog = builder.setTitle("注意").setMessage("是否携带时间")
                                            .setPositiveButton("是", (di, which) -> {
                                                di.dismiss();
                                                Bitmap timeToBitmap = Utils.getInstance().addTimeToBitmap(PDFMainActivity.this, bitmap,
                                                getToday("yyyy-MM-dd HH:mm"), true);  // 图片加时间
                                                // The offset grows by 10 for every two keyword
                                                // characters, plus 100 with the time stamp or 40
                                                // without. A five-character keyword gives 5 / 2 = 2,
                                                // so 120 or 60.
                                                int offsetX = keyword.length() / 2;
                                                LogUtils.i("offsetX+" + offsetX);
                                                // The scale grows by 0.015 for each unit of the
                                                // stored "signfontsize" above 15, which is also its
                                                // default. The default gives 0.05, a size of 21
                                                // gives 0.05 + 6 × 0.015 = 0.14, and sizes below 15
                                                // shrink it.
                                                insertSignatureInText(timeToBitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+100,0);
                                            }).setNegativeButton("否", (di, which) -> {
                                                di.dismiss();
                                                int offsetX = keyword.length() / 2;
                                                LogUtils.i("offsetX+"+offsetX);
                                                insertSignatureInText(bitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+40,0);
                                            }).setCancelable(true).show();
                                }else {
                                    int offsetX = keyword.length() / 2;
                                    LogUtils.i("offsetX+"+offsetX);
                                    insertSignatureInText(bitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+40,0);
                                }
                            }
                            // Runs when the callback returns, possibly before the user answers a
                            // time prompt.
                            unLockScreen(); //解锁
                        });
                    }).setCancelable(true)
                    .create()
                    .show();
        }else if(keywordlist != null && keywordlist.size() == 1){
            // The single-keyword path signs with keyword 0 at once; no search is made before the
            // dialog opens.
            lockScreen();

            SignDialog signWindow = new SignDialog(this, licCode);
            signWindow.show();
            signWindow.setSignatureListener(bitmap -> {
                String keyword = keywordlist.get(0).getKeyword();
                signWindow.dismiss();
                if (bitmap != null) {
                    if(keywordlist.get(0).isShowTimeSelect()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(PDFMainActivity.this);
                        AlertDialog dialog = builder.setTitle("注意").setMessage("是否携带时间")
                                .setPositiveButton("是", (di, which) -> {
                                    di.dismiss();
                                    Bitmap timeToBitmap = Utils.getInstance().addTimeToBitmap(PDFMainActivity.this, bitmap,
                                            getToday("yyyy-MM-dd HH:mm"), true);  // 图片加时间
                                    int offsetX = keyword.length() / 2;
                                    LogUtils.i("offsetX+" + offsetX);
                                    insertSignatureInText(timeToBitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+100,0);
                                }).setNegativeButton("否", (di, which) -> {
                                    di.dismiss();
                                    int offsetX = keyword.length() / 2;
                                    LogUtils.i("offsetX+"+offsetX);
                                    insertSignatureInText(bitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+40,0);
                                }).setCancelable(true).show();
                    }else {
                        int offsetX = keyword.length() / 2;
                        LogUtils.i("offsetX+"+offsetX);
                        insertSignatureInText(bitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+40,0);
                    }
                }
                unLockScreen(); //解锁
            });

        }
    }

    /**
     * Routes the toolbar items. The home item finishes and returns false. The undo, keyword-sign
     * and search branches do not return, so they continue to super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }

        int itemId = item.getItemId();
        if (itemId == R.id.action_back) { // 撤销签名
            // Undo removes at most one annotation: mDelete looks only at the newest "Sign" match
            // for the current user, and then the whole document is redrawn.
            mDelete("Sign", getUser_2());
            refreshPDF();
        } else if (itemId == R.id.action_signbykey) { // 关键字签名
            // Same flow as signbykey, except that an empty list returns before either branch.
            final List<DocumentSignkeyWord> keywordlist = docConfigkeywordlist;
            if(keywordlist == null) {
                showMsg("没有配置关键字");
                return false;
            }

            String[] array = new String[keywordlist.size()];
            for(int i = 0; i< keywordlist.size(); i++){
                array[i] = keywordlist.get(i).getKeyword();
            }
            if(keywordlist == null || keywordlist.size()<=0){
                showMsg("没有配置关键字");
                return false;
            }
            if(keywordlist != null && keywordlist.size()>1){
                new AlertDialog.Builder(PDFMainActivity.this)
                        .setItems(array, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String keyword = keywordlist.get(i).getKeyword();
                                boolean keywordFound= false;
                                // The same all-pages scan as signbykey: a match on any page allows
                                // signing.
                                MuPdfDocument mupdf =(MuPdfDocument)((DecodeServiceBase)getController().getDecodeService()).document;
                                int count = mupdf.getPageCount();
                                try {
                                    for (int j = 0; j < count; j++) {
                                        // 在每页中查找关键字
                                        MuPdfPage page = (MuPdfPage) mupdf.getPage(j);
                                        SearchResult searchResult = page.searchTextPage(keyword);
                                        if(searchResult!=null&& LengthUtils.isNotEmpty(searchResult.getMatch_list())&&searchResult.getMatch_list().size()>0){
                                            keywordFound= true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!keywordFound) {
                                    showMsg("没有找到关键字");
                                    return;
                                }

                                lockScreen();

                                final SignDialog signWindow = new SignDialog(PDFMainActivity.this, licCode);
                                signWindow.show();
                                signWindow.setSignatureListener(new SignDialog.OnSignatureListener() {

                                    @Override
                                    public void onSignatureSave(Bitmap bitmap) {
                                        // The keyword is read again from picker index i, which is
                                        // captured by the callback.
                                        String keyword = keywordlist.get(i).getKeyword();
                                        signWindow.dismiss();
                                        if (bitmap != null) {
                                            if(keywordlist.get(i).isShowTimeSelect()){
                                                AlertDialog.Builder builder = new AlertDialog.Builder(PDFMainActivity.this);
                                                AlertDialog dialog = builder.setTitle("注意").setMessage("是否携带时间")
                                                        .setPositiveButton("是", (di, which) -> {
                                                            di.dismiss();
                                                            Bitmap timeToBitmap = Utils.getInstance().addTimeToBitmap(PDFMainActivity.this, bitmap,
                                                                    getToday("yyyy-MM-dd HH:mm"), true);  // 图片加时间
                                                            int offsetX = keyword.length() / 2;
                                                            LogUtils.i("offsetX+" + offsetX);
                                                            insertSignatureInText(timeToBitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+100,0);
                                                        }).setNegativeButton("否", (di, which) -> {
                                                            di.dismiss();
                                                            int offsetX = keyword.length() / 2;
                                                            LogUtils.i("offsetX+"+offsetX);
                                                            insertSignatureInText(bitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+40,0);
                                                        }).setCancelable(true).show();
                                            }else {
                                                int offsetX = keyword.length() / 2;
                                                LogUtils.i("offsetX+"+offsetX);
                                                insertSignatureInText(bitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+40,0);
                                            }
                                        }
                                        unLockScreen(); //解锁
                                    }
                                });
                            }
                        }).setCancelable(true)
                        .create()
                        .show();
            }else if(keywordlist != null && keywordlist.size() == 1){
                // With one keyword, the signature dialog opens directly for keyword 0.
                lockScreen();

                SignDialog signWindow = new SignDialog(this, licCode);
                signWindow.show();
                signWindow.setSignatureListener(bitmap -> {
                    String keyword = keywordlist.get(0).getKeyword();
                    signWindow.dismiss();
                    if (bitmap != null) {
                        if(keywordlist.get(0).isShowTimeSelect()){
                            AlertDialog.Builder builder = new AlertDialog.Builder(PDFMainActivity.this);
                            AlertDialog dialog = builder.setTitle("注意").setMessage("是否携带时间")
                                    .setPositiveButton("是", (di, which) -> {
                                        di.dismiss();
                                        Bitmap timeToBitmap = Utils.getInstance().addTimeToBitmap(PDFMainActivity.this, bitmap,
                                                getToday("yyyy-MM-dd HH:mm"), true);  // 图片加时间
                                        int offsetX = keyword.length() / 2;
                                        LogUtils.i("offsetX+" + offsetX);
                                        insertSignatureInText(timeToBitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+100,0);
                                    }).setNegativeButton("否", (di, which) -> {
                                        di.dismiss();
                                        int offsetX = keyword.length() / 2;
                                        LogUtils.i("offsetX+"+offsetX);
                                        insertSignatureInText(bitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+40,0);
                                    }).setCancelable(true).show();
                        }else {
                            int offsetX = keyword.length() / 2;
                            LogUtils.i("offsetX+"+offsetX);
                            insertSignatureInText(bitmap, keyword, 0.05f+(Hawk.get("signfontsize", 15f)-15)*0.015f, userName, offsetX*10+40,0);
                        }
                    }
                    unLockScreen(); //解锁
                });


            }
        } else if (itemId == R.id.action_sign) { // 取框签名
            showMsg("您可以点击文档任意位置，签名生成后就会显示在这里哦~");
            super.setWriteColor(Color.BLACK); // 画笔颜色
            super.setWriteWidth(6.0f); // 画笔大小
            super.setRectPositionMode(); // 取框模式
            return true;
        } else if (itemId == R.id.action_save_sign) { // 保存签名
            SignPdftoServerDialog();
            return true;
        } else if (itemId == R.id.action_sign_finger) { // 指纹签名
            showMsg("您可以点击文档任意位置，指纹生成后就会显示在这里哦~");
            getAnnotManager().setAnnotState(AnnotManager.State.IMAGE); // 设置指纹模式
            return true;
        } else if (itemId == R.id.action_save) {
            // Saves directly, with no confirmation, then stores the handwritten marks, then closes
            // the screen.
            savePDF();
            super.saveWriteModeMark(true); // 保存手写批注
            finish();
            return true;
        } else if (itemId == R.id.action_search) { //查询
            toolbar.setVisibility(View.GONE);
            // The search bar replaces the toolbar until its close button is pressed, which onClick
            // handles.
            search_layout = (RelativeLayout) findViewById(R.id.search_layout);
            search_layout.setVisibility(View.VISIBLE);
            setSearchView(search_layout); // 设置Search搜索栏控件
        } else if (itemId == R.id.action_refresh) {
            super.refreshPDF();
            return true;
        } else if (itemId == R.id.action_close) {
            return true;
        } else if (itemId == R.id.action_readonly) { // 设置只读模式
            // isEmpty is read before the toggle, so the toast reports the marks present at that
            // moment. A document with marks, switched into read-only, shows "有签批痕迹，已设置只读模式".
            boolean isEmpty = isWriteModeEmpty();
            isReadOnly = !isReadOnly;
            setWriteModeOnlyRead(isReadOnly);
            String state = isReadOnly ? "已设置只读模式" : "已取消只读模式";
            Toast.makeText(context, (isEmpty ? "没有签批痕迹，" : "有签批痕迹，") + state, Toast.LENGTH_SHORT).show();
            return true;
        } else if (itemId == R.id.export_mark) {

            // Export needs the current user name. That user's annotations are turned into text by
            // parseMarkData and written to mark_path; a JSON error is only logged, with no toast.
            if (!TextUtils.isEmpty(super.getUser_2())) {
                List<AnnotEntity> annotList = exportMarkData(super.getUser_2());
                if (annotList.isEmpty()) {
                    Toast.makeText(context, "该用户没有签批数据", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String markData = parseMarkData(annotList);
                        if (!TextUtils.isEmpty(markData)) {
                            // Written to the fixed mark_path under external storage, which is
                            // where import_mark reads it back.
                            Utils.saveTextToFile(mark_path, markData);
                            Toast.makeText(context, "文件已保存在" + mark_path, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "没有签批数据", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogPrinter.getInstance().out_error(e.toString());
                    }
                }
            } else {
                Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId == R.id.import_mark) {
            // Import reads mark_path back, passes the text to importMarkData and redraws. A
            // missing or empty file gives a toast, and a JSON error is only printed.
            if (new File(mark_path).exists()) {
                String markData = Utils.readTextFromFile(mark_path);
                if (!TextUtils.isEmpty(markData)) {
                    try {
                        super.importMarkData(markData);
                        refreshPDF();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "文件中没有签批数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "签批数据文件不存在，无法导入", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * 删除
     */
    private void mDelete(String annotSign, String user) {
        // Gathers annotation handles from every page in page order. The last element therefore
        // comes from the highest page with a match, last in that page's returned order, and only
        // that one is considered. Pages returning [a, b] and [c] give [a, b, c], and only c can be
        // removed.
        MuPdfDocument m_muPdfDocument = ((MuPdfDocument)((DecodeServiceBase)getController().getDecodeService()).document);
        int pageCount = m_muPdfDocument.getPageCount();
        List<Long> obj_list = new ArrayList<Long>();
        for (int i = 0; i < pageCount; i++) {
            long page_num =  getController().getManager().getPageHandle(i);
            long[] datas;
            // With an empty user, the selection follows annotSign: "" takes everything, "Sign"
            // takes the subtype "Stamp", and any other value is used as a subtype. With a user,
            // all of that user's annotations are taken whatever annotSign is.
            if (user.equals("")) { //没有指定用户，删除所有用户批注
                if (annotSign.equals("")) { // 删除所有批注
                    datas = MuPdfDocument.getAllAnnotations(page_num);
                } else if (annotSign.equals("Sign")) { // 删除所有标注
                    datas = MuPdfDocument.getAllAnnotationsBySubType(page_num, "Stamp");
                } else { // 删除所有注释类型
                    datas = MuPdfDocument.getAllAnnotationsBySubType(page_num, annotSign);
                }
            } else { // 删除某用户的特定类型签批
                datas = MuPdfDocument.getAnnotations(page_num, user);
            }
            for (int j = 0; j < datas.length; j++) {
                obj_list.add(datas[j]);
            }
        }
        if (obj_list.size() > 0) {
            long annotpoint = obj_list.get(obj_list.size() - 1); // 删除最新的
            String item_AnnotSign = MuPdfDocument.getAnnotSubType(annotpoint);
            String thisSn = MuPdfDocument.getAnnotInfo(annotpoint);
            // An empty annotSign always deletes the chosen handle. Otherwise it is deleted when
            // annotSign, other than "Stamp", equals its subtype, or else when its info string is
            // non-empty and the first parsed field equals annotSign. If none of these holds,
            // nothing is deleted, even when older matches exist.
            if (annotSign.equals("")) {
                getController().getManager().deleteOneSignature(annotpoint);
            } else if (!annotSign.equals("Stamp") && annotSign.equals(item_AnnotSign)) {
                getController().getManager().deleteOneSignature(annotpoint);
            } else if (thisSn != null && !thisSn.equals("")) { // 不为空则是 SN 标签
                // 判断标注类型是否相同
                item_AnnotSign = getController().getManager().parseAnnotInfo2String(thisSn)[0];
                if (item_AnnotSign != null && item_AnnotSign.equals(annotSign)) {
                    getController().getManager().deleteOneSignature(annotpoint);
                }
            }
        }
    }


    /**
     * Slide-menu callback, matched on the item's display name; names not listed here do nothing.
     */
    @Override
    public void onSwitch(Resourceble slideMenuItem, int id) {
        switch (slideMenuItem.getName()) {
            case "签名":
                // Sign mode starts only when the user accepts the tip. After that, each tap
                // reaches openSign through the add-annot listener.
                FlatDialog dialog = new FlatDialog(context, "温馨提示", "您可以点击文档任意位置，签名生成后就会显示在这里哦~");
                dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入签名模式
                        getAnnotManager().setAnnotState(AnnotManager.State.SIGN);
                    }
                });
                dialog.show();
                break;
            case "取框手写":
                super.setWriteColor(Color.BLACK); // 画笔颜色
                super.setWriteWidth(6.0f); // 画笔大小
                super.setRectPositionMode(); // 取框模式
                break;
            case "手写":
                openMark(); //弹出笔迹操作栏
                break;
            case "切换用户":
                // An empty entry keeps the current user.
                final FlatDialog dialog_user = new FlatDialog(context, "请输入新的用户名", null);
                dialog_user.addEditText(true);
                dialog_user.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userName = dialog_user.getEditTextString();
                        if (!TextUtils.isEmpty(userName)) {
                            setUser(userName); //重新设置用户名即可
                        }
                    }
                });
                dialog_user.show();
                break;
            case "删除手写":
                // Both delete options ask first, then remove every annotation of one type and
                // redraw.
                final FlatDialog dialog_del_user_stamp = new FlatDialog(context, "温馨提示", "是否需要删除所有签批");
                dialog_del_user_stamp.addCancelButton("取消");
                dialog_del_user_stamp.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAnnotByType(AnnotManager.Type.STAMP);
                        refreshPDF();
                    }
                });
                dialog_del_user_stamp.show();
                break;
            case "删除签名":
                final FlatDialog dialog_del_user_sign = new FlatDialog(context, "温馨提示", "是否需要删除所有签批");
                dialog_del_user_sign.addCancelButton("取消");
                dialog_del_user_sign.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAnnotByType(AnnotManager.Type.SIGN);
                        refreshPDF();
                    }
                });
                dialog_del_user_sign.show();
                break;
            case "域填充":
                // Writes the fixed content string into the field named by the first argument, then
                // redraws.
                super.setFieldContent("要填充内容的域名称", "要填充的域内容......");
                super.refreshPDF();
                break;
            case "批注列表":
                // The loading dialog stays up until getAnnotList calls back, with a null first
                // argument. An empty result gives a toast instead of the list.
                showLoadingDialog(context);
                super.getAnnotList(null, new GetAnnotsListener() {
                    @Override
                    public void onFinished(List<AnnotEntity> data) {
                        dismissLoadingDialog(context);
                        if (data.size() > 0) {
                            showPopWindow(data);
                        } else {
                            Toast.makeText(context, "暂无数据", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            case "打印":
                super.print();
                break;
        }
    }

    /**
     * Shows a bottom popup listing the annotations. The window is dimmed to 0.7 alpha while it
     * shows and restored to 1 by both the sure button and the dismiss listener, so closing by an
     * outside tap also removes the dimming.
     */
    private void showPopWindow(final List<AnnotEntity> data) {
        if (data.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.annot_list_layout, null, false);
            ListView listView = (ListView) view.findViewById(R.id.listView);
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Entry page numbers are one-based, so they are converted and clamped. pageNo
                    // 1 gives 0, pageNo 0 gives -1 and then 0, and pageNo 12 with 10 pages gives
                    // 11 and then 10.
                    int page = data.get(position).getPageNo() - 1;
                    page = page <= 0 ? 0 : page;
                    int countPage = getPageCount();
                    page = page >= countPage ? countPage : page;
                    gotoPage(page); // 执行跳转
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.sure);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    popupWindow.dismiss();
                }
            });
            listView.setAdapter(new ListViewAdapter(context, data));
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
            popupWindow.setOutsideTouchable(true);
            // The decor view supplies the window to attach to; the position is fixed to the
            // bottom edge.
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = super.getWindow().getAttributes();
            lp.alpha = (float) 0.7;
            getWindow().setAttributes(lp);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    }

    /**
     * ViewAnimator listener callbacks. disableHomeButton switches the home button off,
     * enableHomeButton switches it back on and closes the drawer, and addViewToContainer puts each
     * menu item view into the drawer's inner layout.
     */
    @Override
    public void disableHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void enableHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerLayout.closeDrawers();
    }

    @Override
    public void addViewToContainer(View view) {
        // Items appear in the order ViewAnimator adds them.
        linearLayout.addView(view);
    }

    /**
     * Handles the three search-bar buttons registered in setSearchView. Close hides the bar,
     * restores the toolbar and stops the search; previous and next search the current text
     * backward or forward.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_close) { // 关闭搜索框
            search_layout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            super.stopSearchText();
        } else if (id == R.id.search_pre) { // 前一个
            super.searchText(search_edit.getText().toString(), false); // 后退
        } else if (id == R.id.search_next) { // 后一个
            super.searchText(search_edit.getText().toString(), true); // 前进
        }
    }



    // Dialog
    public void showLoadingDialog(Context context) {
        // A fresh dialog is built on every call.
        alertDialog = new AlertDialog.Builder(context).create();
        // An empty ColorDrawable removes the default framed background.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        // 屏蔽搜索键和返回键
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for search and back consumes those keys, so together with
                // setCancelable(false) the user cannot close the dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        alertDialog.show();
        // 设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.loading_alert, null);
        // The content is set after show(), because AlertDialog installs its own layout when first
        // shown and would replace one set earlier.
        alertDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        alertDialog.setCanceledOnTouchOutside(false);
    }

    //关闭loading
    public void dismissLoadingDialog(Context context) {
        // The context argument is only null-checked; the stored alertDialog is dismissed if it is
        // showing.
        if (context != null && alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    protected void showMsg(String msg){
        // Null or empty messages show nothing.
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static String getToday(String fmt) {
        // A new formatter is built on each call, using the default locale and time zone. The
        // pattern passed in this class gives minute precision on a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.format(new Date());
    }

    @Override
    public void onUploadSuccess() {
    }
}
