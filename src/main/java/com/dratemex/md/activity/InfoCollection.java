/*
 * Collects media for one patient and uploads it with a note and a category. The patient comes
 * either from the "patient" extra or from a QR scan result looked up on the server, and setPatData
 * then sets isHasScan, which gates every capture action. Photos, videos, recordings and picked
 * files all end up as files in fileDir, and getUpfile rebuilds the grid from that directory after
 * each one. Saving first fetches a group id, then uploads every file in fileDir along with the
 * typed text and the chosen category, and clears the directory on success. A speech-recognition
 * dialog can append recognised text to the note.
 */
package com.dratemex.md.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.google.zxing.client.android.CaptureActivity;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.FileUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.MediaFile;
import com.dratemex.md.util.UploadTask;
import com.dratemex.md.util.Util;
import com.dratemex.model.File1;
import com.dratemex.model.PatientModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.RecordingDialog;
import com.dratemex.widget.interfaces.RecordCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.cyrorel.lib.core.utils.HFileUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One activity holds all state for a collection session: the selected patient, the cached popup,
 * the speech recogniser, and the directory whose contents are the collected material.
 */
public class InfoCollection extends BaseExtActivity implements View.OnClickListener {
    @Override
    public int getLayoutResId() {
        // The layout must contain every view id looked up in initViewAndData; a missing id leaves
        // a null field that fails on first use.
        return R.layout.activity_infocollecte_new;
    }

    /**
     * Wires all views and listeners, then resolves the patient. If no patient was passed in, the
     * scanner is started at once and the list rows are only built after the scan result comes
     * back.
     */
    @Override
    public void initViewAndData(Bundle savedInstanceState) {

        initToolbar("信息采集", v -> gobackAndSave());
        pic = (LinearLayout) findViewById(R.id.pic);
        crame = (LinearLayout) findViewById(R.id.crame);
        audio = (LinearLayout) findViewById(R.id.audio);
        vedio = (LinearLayout) findViewById(R.id.vedio);

        ivClearText = findViewById(R.id.ivClearText);
        // Only empties the text; MyTextWatcher then hides this icon because the text is now empty.
        ivClearText.setOnClickListener(view -> edittext.setText(""));
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        edittext = (EditText) findViewById(R.id.edittext);
        // The watcher is attached before any text is set, so the clear icon's visibility always
        // tracks the field's content.
        edittext.addTextChangedListener(new MyTextWatcher());
        ImageView baidu = findViewById(R.id.baidu);
        baidu.setOnClickListener(view -> start());
        listview = (ListView) findViewById(R.id.listview);
        menu_2 = findViewById(R.id.menu);

        // Runs FileUtil.DeleteFile on the collection directory before getUpfile first lists it.
        // The same call follows a successful upload, so each session starts from whatever that
        // call leaves behind.
        FileUtil.DeleteFile(new File(fileDir));
        // Shared by every grid image bind. RGB_565 stores 2 bytes per pixel instead of 4, EXACTLY
        // scales to the target view size, and considerExifParams applies the photo's EXIF
        // orientation so camera shots are not shown sideways.
        this.options = new DisplayImageOptions.Builder()
                // 设置图片Uri为空时显示的图片
                .showImageForEmptyUri(R.drawable.ic_empty)
                // 设置图片加载失败时显示的图片
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer())
                .build();

        // Written by setPatData with the patient's in-hospital id and name.
        map = new HashMap<String, String>();
        // A null extra means the caller gave no patient, and the scanning path below must supply
        // one.
        this.pat = (PatientModel) getIntent().getSerializableExtra("patient");
        // Starts empty, so the grid shows nothing until getUpfile swaps in a list that ends with
        // the add tile.
        gridviewadapter = new GridviewAdapter(new ArrayList<File1>());
        gridview.setAdapter(gridviewadapter);

        if (pat == null) {
            //扫描二维码获得病人
            RxPermissions rxPermissions = new RxPermissions(this);

            // accept receives one combined result for both permissions, and the scanner is started
            // whatever that result is.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Throwable {
                            Intent intent = new Intent();
                            intent.setClass(InfoCollection.this, CaptureActivity.class);
                            // The scan result returns to onActivityResult under this request code.
                            // A non-OK result there finishes the activity, so leaving the scanner
                            // closes the screen.
                            startActivityForResult(intent, CaptureActivity.INTENT_REQUEST_CODE_FROMGOROUNSADD);
                        }
                    });

        } else {
            setPatData(pat);
        }

        // The storage request only shows a tip when denied; it does not stop the screen from being
        // used.
        RxPermissions rxPermission=new RxPermissions(this);//权限申请
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(b -> {
                    if (!b) UtilTips.showTips("需要文件权限，通过手机设置-应用-文件权限打开权限");
                });

        // Positions match the three rows built in setPatData: 0 is the patient row, which opens
        // the media viewer; 1 is the date row and does nothing; 2 is the category row, which opens
        // the category popup anchored at menu_2.
        listview.setOnItemClickListener((adapterView, view, i, l) -> {
            switch (i) {
                case 0:
                    showMedia();
                    break;
                case 1:
                    break;
                case 2:
                    showWindow(menu_2);
                    break;
            }
        });
        crame.setOnClickListener(view -> {
            // isScan returns false before a patient is known and also relaunches the scanner, so
            // the click is dropped while the user scans.
            if (!isScan()) {
                return;
            }
            Intent CapIntent = new Intent();//启动相机组件
            // The name is the capture time to the second, a 14-digit stamp plus ".jpg". Two
            // captures started within the same second produce the same name.
            String img = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";//设置文件名称
            FileUtil.checkDir(fileDir);//检查文件夹存在
            File path = new File(fileDir, img);//路径名称
            // fileDir ends with a slash, so plain concatenation gives a valid path.
            // onActivityResult resets this field after the capture returns.
            uploadFilePath = fileDir + img;//上传文件路径
            //适配7.0
            Uri data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(InfoCollection.this, "com.dratemex.nurseinternet.FileProvider", path) : Uri.fromFile(path);
            CapIntent.putExtra(MediaStore.EXTRA_OUTPUT, data);//保存地址
            CapIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            CapIntent.addCategory("android.intent.category.DEFAULT");
            // Request code 1 falls into the final branch of onActivityResult, which refreshes the
            // grid when the result is RESULT_OK.
            startActivityForResult(CapIntent, 1);
        });
        audio.setOnClickListener(view -> {
            if (!isScan()) {
                return;
            }
            showRecordDialog();
        });
        // Same flow as the photo button, but for video. The result comes back under request code 2
        // and lands in the same fallback branch.
        vedio.setOnClickListener(view -> {
            if (!isScan()) {
                return;
            }
            Intent videoIntent = new Intent();//启动相机组件
            String video = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";//设置文件名称
            FileUtil.checkDir(fileDir);//检查文件夹存在
            File path = new File(fileDir, video);//路径名称
            uploadFilePath = fileDir + video;//上传文件路径
            //适配7.0
            Uri data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(InfoCollection.this, "com.dratemex.nurseinternet.FileProvider", path) : Uri.fromFile(path);
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, data);//保存地址
            videoIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            videoIntent.addCategory("android.intent.category.DEFAULT");
            // A value of 1 for EXTRA_VIDEO_QUALITY requests high quality; 0 would request low.
            videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(videoIntent, 2);
        });
        // Lets the user pick any existing file. Unlike the camera paths, the picked file is copied
        // into fileDir afterwards, in onActivityResult.
        pic.setOnClickListener(view -> {
            if (!isScan()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            try {
                // Request code 200 is the branch in onActivityResult that resolves the picked Uri
                // to a path and copies the file.
                startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 200);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(InfoCollection.this, "Please install a File Manager.",
                        Toast.LENGTH_SHORT).show();
            }
        });
        // The add tile is always the last grid item (see getUpfile). Clicking it opens the
        // capture-method chooser; clicking any other item opens the viewer.
        gridview.setOnItemClickListener((adapterView, view, i, l) -> {
            if (gridviewadapter.list.get(i).isAdd()) {
                // The four option labels at the end of this call are shown in order, so chooser
                // positions 0 to 3 map to photo, recording, video and file in the switch below.
                alertdialog = Util.getDialog(InfoCollection.this, "选择采集方式", i, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The chooser is dismissed before the chosen action starts, so it is not
                        // left behind the camera or picker activity.
                        if (alertdialog.isShowing()) {
                            alertdialog.dismiss();
                        }
                        // Each case repeats the matching button's flow and uses the same request
                        // codes (1, 2 and 200), so results are handled identically.
                        switch (i) {
                            case 0:
                                if (!isScan()) {
                                    return;
                                }

                                //拍照
                                Intent CapIntent = new Intent();//启动相机组件
                                String img = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";//设置文件名称
                                FileUtil.checkDir(fileDir);//检查文件夹存在
                                File path = new File(fileDir, img);//路径名称
                                uploadFilePath = fileDir + img;//上传文件路径
                                //适配7.0
                                Uri data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                        FileProvider.getUriForFile(InfoCollection.this, "com.dratemex.nurseinternet.FileProvider", path) : Uri.fromFile(path);
                                CapIntent.putExtra(MediaStore.EXTRA_OUTPUT, data);//保存地址
                                CapIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                CapIntent.addCategory("android.intent.category.DEFAULT");
                                //动态申请权限
                                RxPermissions rxPermission = new RxPermissions(InfoCollection.this);
                                // The capture is started inside the callback, whatever the grant
                                // result.
                                rxPermission.request(Manifest.permission.CAMERA)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Throwable {
                                                InfoCollection.this.startActivityForResult(CapIntent, 1);
                                            }
                                        });
                                break;
                            case 1:
                                //录音
                                if (isScan()) showRecordDialog();
                                break;
                            case 2:
                                //录像
                                Intent videoIntent = new Intent();//启动相机组件
                                String video = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";//设置文件名称
                                FileUtil.checkDir(fileDir);//检查文件夹存在
                                File path1 = new File(fileDir, video);//路径名称
                                uploadFilePath = fileDir + video;//上传文件路径
                                //适配7.0
                                Uri data1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                        FileProvider.getUriForFile(InfoCollection.this, "com.dratemex.nurseinternet.FileProvider", path1) : Uri.fromFile(path1);
                                videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, data1);//保存地址
                                videoIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                                videoIntent.addCategory("android.intent.category.DEFAULT");
                                videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                //动态申请权限
                                RxPermissions rxPermissions = new RxPermissions(InfoCollection.this);
                                // As in case 0, the video capture starts from the permission
                                // callback whatever the result.
                                rxPermissions.request(Manifest.permission.CAMERA)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Throwable {
                                                InfoCollection.this.startActivityForResult(videoIntent, 2);
                                            }
                                        });
                                break;
                            case 3:
                                //文件
                                if (!isScan()) {
                                    return;
                                }
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                try {
                                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 200);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(InfoCollection.this, "Please install a File Manager.",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }

                    }
                }, new String[]{"拍照", "录音", "录像", "文件",}, new Integer[]{R.drawable.i_camera, R.drawable.i_audio, R.drawable.i_video, R.drawable.i_image});
                alertdialog.show();
            } else {
                // Opens the full-screen viewer at the clicked position. Only real files are
                // passed, so the index stays valid.
                Intent intent = new Intent();
                intent.putExtra("index", i);
                Bundle bundle = new Bundle();

                // The array has one slot fewer than the grid list because the trailing add tile is
                // left out. For example, three files plus the add tile gives size 4 and three
                // urls. Since the add tile is last, any clicked file index is below urls.length.
                String[] urls = new String[gridviewadapter.list.size() - 1];
                for (int j = 0; j < urls.length; j++) {
                    if (gridviewadapter.list.get(j).getFileType().equals("1")) {
                        urls[j] = "file://" + gridviewadapter.list.get(j).getFileAddress();
                    } else {
                        urls[j] = gridviewadapter.list.get(j).getFileAddress();
                    }
                }
                bundle.putStringArray("imagepath", urls);
                intent.putExtras(bundle);
                intent.setClass(InfoCollection.this,
                        ImageViewPagerActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The trailing slash matters: every capture, copy and upload path is built as fileDir + name
     * by plain concatenation.
     */
    public String fileDir = HFileUtils.getCacheDir().getAbsolutePath() + "/dratemex/nurseinternet/files/infocollect/";

    ListView listview;
    LinearLayout pic, crame, vedio, audio;
    private ImageView ivClearText;
    GridView gridview;
    EditText edittext;
    /**
     * Created only in setPatData; the save path and the category popup both read its row 2, so
     * they need a patient first.
     */
    ListViewAdapter listviewadapter;
    GridviewAdapter gridviewadapter;
    List<File1> fileList;
    /**
     * Holds the target path of a pending camera or video capture. It is set just before launching
     * and cleared in onActivityResult's final branch.
     */
    private String uploadFilePath = null;
    // 上传文件URL
    private String UPLOAD_REQUEST_URL;
    private Map<String, String> map = null;
    DisplayImageOptions options;
    private final String IMAGE_TYPE = "image/*";
    private final int IMAGE_CODE = 200;
    PopupWindow popup;
    View menu_2;
    PatientModel pat;
    AlertDialog alertdialog;
    /**
     * Stays 0 ("未分类") until a category is picked. The popup then sets it to the picked position
     * plus 1, and save sends it as a string.
     */
    private int patFileInfoType = 0;//文档类型
    /**
     * Set true only by setPatData. isScan reads it to gate every capture action.
     */
    boolean isHasScan = false;
    /**
     * Filled by getGroupId immediately before save, so each upload uses a freshly fetched id.
     */
    private String groupId;

    private static final int REQUEST_UI = 301;
    private static final int BAIDUVOICEACTION = 100;
    private BaiduASRDigitalDialog mDialog = null;

    /**
     * True while the speech dialog is open. onPause then keeps the recogniser alive for the
     * dialog, and onActivityResult sets it back to false.
     */
    protected boolean running = false;
    MyRecognizer myRecognizer = null;
    ChainRecogListener chainRecogListener;

    AlertDialog alertDialog = null;


    /**
     * Strips the punctuation listed in the character class, both ASCII and full-width, from
     * recognised speech before it is appended. For example, "好。" becomes "好". The trailing '-'
     * sits at the end of the class, so it is matched literally.
     */
    public static String format(String str) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]";

        return str.replaceAll(regEx, "");
    }

    /**
     * Builds a new recogniser and listener chain on every resume, releasing any previous one that
     * onPause kept. The handler passed to the status listener ignores all messages, and any
     * exception during setup is only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                }

            };
            if (myRecognizer != null) {
                myRecognizer.release();
                myRecognizer = null;
            }
            chainRecogListener = new ChainRecogListener();
            // DigitalDialogInput 输入 ，MessageStatusRecogListener可替换为用户自己的业务逻辑
            chainRecogListener.addListener(new MessageStatusRecogListener(handler));
            myRecognizer = new MyRecognizer(this, chainRecogListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starting the speech dialog pauses this activity, and the dialog uses the recogniser handed
     * over through DigitalDialogInput. It is therefore released only when no recognition is
     * running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!running) {
            if (myRecognizer != null) {
                myRecognizer.release();
                myRecognizer = null;
            }
        }
    }

    /**
     * Back runs gobackAndSave, which finishes the activity, and then still reaches super.onKeyDown
     * through the default case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                gobackAndSave();
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Has a side effect: when no patient is known, it shows a prompt and starts the scanner again.
     * Callers just return on false, and the scan result arrives later in onActivityResult.
     */
    boolean isScan() {
        if (!isHasScan) {
            showMessage("请先扫描");
            Intent intent = new Intent();
            intent.setClass(InfoCollection.this, CaptureActivity.class);
            startActivityForResult(intent, CaptureActivity.INTENT_REQUEST_CODE_FROMGOROUNSADD);
        }
        return isHasScan;
    }

    /**
     * Dispatches on request code: scanner results, picked files (200), speech results (301), and a
     * fallback that covers camera (1) and video (2) captures.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity clears the running flag, including the speech dialog, so the
        // next onPause can release the recogniser.
        running = false;
        if (requestCode == CaptureActivity.INTENT_REQUEST_CODE_FROMGOROUNSADD) {
            // Covers both the initial scan and scans started by isScan; cancelling any of them
            // closes the screen.
            if (resultCode != Activity.RESULT_OK) {
                finish();
            } else {
                // The decoded QR text is sent to the server to look up the patient. setPatData
                // runs only when that lookup succeeds.
                getPatInHosId(data.getStringExtra("encoderesult"));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            if (null == data)
                return;
            // Resolves the returned Uri to a file-system path; a null path is treated as nothing
            // picked.
            String path = FileUtil.getImageAbsolutePath(this, data);
            String type = null;
            if (null == path) return;
            // The extension is the text after the last dot, lowercased. For example,
            // ".../scan.PDF" gives "pdf" and a copy named "<yyyyMMddHHmmss>.pdf". With no dot in
            // the file name, the copy is named without an extension.
            int typeIndex = path.lastIndexOf(".");
            type = typeIndex > path.lastIndexOf("/") ? path.substring(typeIndex + 1, path.length()).toLowerCase() : "";
            String name = Util.getToday("yyyyMMddHHmmss") + (type.isEmpty() ? "" : "." + type);
            // The picked file is copied rather than referenced, so the upload only ever reads
            // files inside fileDir.
            FileUtil.copyFile(path, fileDir + name, fileDir);
            getUpfile();
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_UI) {//百度ASR
            onResults(data);
        } else {
            // Camera and video apps have already written into fileDir through EXTRA_OUTPUT, so a
            // successful result only needs a grid refresh.
            if (resultCode == Activity.RESULT_OK) {
                getUpfile();
            }
            uploadFilePath = null;
        }

    }

    //百度ASR
    public void onResults(Intent data) {
        // Only the first recognition candidate is used. It is cleaned by format, appended to the
        // current text, and the cursor is moved to the end.
        ArrayList<String> results = data.getStringArrayListExtra("results");
        if (results != null && results.size() > 0) {
            edittext.setText(edittext.getText().toString() + format(results.get(0).toString()));
            edittext.setSelection(edittext.length());
        }
    }

    /**
     * 输入框文字改变监听
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the clear icon hidden while the field is empty, including after the icon
            // itself clears the text.
            if (TextUtils.isEmpty(s)) {
                ivClearText.setVisibility(View.INVISIBLE);
            } else {
                ivClearText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows the three fixed rows built by setPatData (patient, date, category), reusing row views
     * through a ViewHolder kept in the view tag.
     */
    class ListViewAdapter extends BaseAdapter {
        List<listItemModel> list;
        LayoutInflater inflater;

        public ListViewAdapter(List<listItemModel> list) {
            this.list = list;
            inflater = LayoutInflater.from(InfoCollection.this);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.infocollectlistitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(list.get(i).getTitle());
            holder.value.setText(list.get(i).getValue());
            holder.imageview.setImageResource(R.drawable.icon_enter_more);
            // The arrow icon appears only on rows 0 and 2, the two rows the list click listener
            // acts on.
            if (i == 2 || i == 0) {
                holder.imageview.setVisibility(View.VISIBLE);
            } else {
                holder.imageview.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            private TextView title, value;
            private ImageView imageview;

            public ViewHolder(View convertView) {
                title = (TextView) convertView.findViewById(R.id.title);
                value = (TextView) convertView.findViewById(R.id.value);
                imageview = (ImageView) convertView.findViewById(R.id.imageview);

            }
        }
    }

    /**
     * A plain title/value row. imagesource is stored but not used by getView, which always shows
     * the same arrow drawable.
     */
    class listItemModel {
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getImagesource() {
            return imagesource;
        }

        public void setImagesource(int imagesource) {
            this.imagesource = imagesource;
        }

        private String title, value;
        private int imagesource;
    }

    /**
     * Renders the collected files plus the trailing add tile. Its list is replaced wholesale by
     * getUpfile before each notifyDataSetChanged.
     */
    class GridviewAdapter extends BaseAdapter {
        List<File1> list;
        LayoutInflater inflater;

        public GridviewAdapter(List<File1> list) {
            this.list = list;
            inflater = LayoutInflater.from(InfoCollection.this);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // Every call inflates a new view and ignores convertView, so no row state carries over
            // between positions.
            convertView = inflater.inflate(R.layout.infocollectgridviewitem, null);
            TextView textview = (TextView) convertView.findViewById(R.id.tvhint);
            ImageView imageadd = (ImageView) convertView.findViewById(R.id.imageviewpicadd);
            ImageView imagepic = (ImageView) convertView.findViewById(R.id.imageviewpic);
            ImageView imagetype = (ImageView) convertView.findViewById(R.id.imageview);
            final ProgressBar spinner = (ProgressBar) convertView.findViewById(R.id.loading);
            // A size of 1 means only the add tile exists: the hint text and large add image are
            // shown, matching the single column set in getUpfile. With files present, each cell
            // shows the picture view instead.
            if (list.size() <= 1) {
                textview.setVisibility(View.VISIBLE);
                imageadd.setVisibility(View.VISIBLE);
                imagepic.setVisibility(View.GONE);
            } else {
                textview.setVisibility(View.GONE);
                imageadd.setVisibility(View.GONE);
                imagepic.setVisibility(View.VISIBLE);
            }
            if (list.get(i).isAdd()) {
                imageadd.setBackgroundResource(R.drawable.icon_add_img_2x);
                imagepic.setBackgroundResource(R.drawable.icon_add_img_2x);
            } else {
                imagepic.setBackgroundResource(R.drawable.bg_sound_2x);
                //判断文件类型
                if (list.get(i).getFileType().equals("1")) {
                    // The loader is initialised with a default configuration on each image bind
                    // before displayImage is called.
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(InfoCollection.this));
                    imagetype.setVisibility(View.GONE);
                    imagepic.setVisibility(View.VISIBLE);
                    imageLoader.displayImage("file://" + list.get(i).getFileAddress(), imagepic, options, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // The spinner shows while loading and is hidden on either completion
                            // or failure.
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            String message = null;
                            switch (failReason.getType()) {
                                case IO_ERROR:
                                    message = "Input/Output error";
                                    break;
                                case DECODING_ERROR:
                                    message = "Image can't be decoded";
                                    break;
                                case NETWORK_DENIED:
                                    message = "Downloads are denied";
                                    break;
                                case OUT_OF_MEMORY:
                                    message = "Out Of Memory error";
                                    break;
                                case UNKNOWN:
                                    message = "Unknown error";
                                    break;
                            }
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                        }
                    });

                } else if (list.get(i).getFileType().equals("2")) {
                    imagetype.setVisibility(View.VISIBLE);
                    imagepic.setVisibility(View.VISIBLE);
                    imagetype.setImageResource(R.drawable.icon_video_2x);
                } else if (list.get(i).getFileType().equals("3")) {
                    imagetype.setVisibility(View.VISIBLE);
                    imagepic.setVisibility(View.VISIBLE);
                    imagetype.setImageResource(R.drawable.icon_sound_2x);
                } else {
                    imagetype.setVisibility(View.VISIBLE);
                    imagepic.setVisibility(View.VISIBLE);
                    imagetype.setImageResource(R.drawable.unknowfile);
                }
            }
            return convertView;
        }

    }

    /**
     * Finishes in both branches without uploading. Collected files stay in fileDir until the next
     * session's initial DeleteFile call or a successful upload.
     */
    void gobackAndSave() {
        String[] files = new File(fileDir).list();
        if (files == null) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * Uploads every file currently in fileDir. File.list returns null when the directory is
     * absent, which shows the prompt. An existing but empty directory returns an empty array and
     * goes on to upload with no files.
     */
    void save() {//保存
        String[] files = new File(fileDir).list();
        if (files == null) {
            showMessage("请采集材料");
            return;
        }
        String[] filepth = new String[files.length];
        for (int i = 0; i < filepth.length; i++) {
            filepth[i] = fileDir + files[i];
        }
        // Row 2's value is the category name ("未分类" until one is picked), sent together with the
        // numeric patFileInfoType, so listviewadapter must already exist, which means setPatData
        // has run.
        uploadFile(pat, edittext.getText().toString(), patFileInfoType + "", listviewadapter.list.get(2).getValue(), groupId, filepth);
    }

    /**
     * Builds File objects from the given paths and hands everything to UploadTask together with
     * the current user's id from EimApplication.
     */
    void uploadFile(PatientModel pat, String fileInfo, String fileInfoType, String fileInfoTypeName, String groupId, String[] filepth) {
        UPLOAD_REQUEST_URL = GlobalVar.N_HIS_API_URL + "yiXinFile/uploadPatFile";
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < filepth.length; i++) {
            files.add(new File(filepth[i]));
        }
        UploadTask.uploadFile(EimApplication.getCurrentUser().getIsoUser(),
                fileInfo, pat, fileInfoType, fileInfoTypeName, groupId,
                files, UPLOAD_REQUEST_URL, new AppResultCallback<String>(String.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<String> model) {
                        super.onRespObjSuccess(model);
                        // Only an isOne response counts as stored. The local copies are then
                        // cleared and the screen closes; any other response keeps the files so the
                        // user can retry.
                        if (model.isOne()) {
                            FileUtil.DeleteFile(new File(fileDir));
                            finish();
                        } else {
                            UtilTips.showTips(model.getMessage());
                        }
                    }

                    @Override
                    public void onRespFailure(String s, String message) {
                        UtilTips.showTips(message);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        UtilTips.showTips("网络异常");
                    }
                });
    }

    /**
     * Rebuilds the grid list from the directory contents, so the directory is the single source of
     * truth for what is collected. Each path is typed by MediaFile checks in order: image "1",
     * video "2", audio "3", otherwise "4".
     */
    void getUpfile() {
        File1 file;
        fileList = new ArrayList<>();
        List<String> mylist = FileUtil.getImagePathFromSD(fileDir);
        for (int i = 0; i < mylist.size(); i++) {
            file = new File1(mylist.get(i));
            file.setAdd(false);
            if (MediaFile.isImageFileType(mylist.get(i))) {
                file.setFileType("1");
            } else if (MediaFile.isVideoFileType(mylist.get(i))) {
                file.setFileType("2");
            } else if (MediaFile.isAudioFileType(mylist.get(i))) {
                file.setFileType("3");
            } else {
                file.setFileType("4");
            }
            fileList.add(file);
        }
        // The add tile is always appended last; the click handler and the viewer url count both
        // rely on this position.
        file = new File1();
        file.setAdd(true);
        fileList.add(file);
        // Two jpgs and an mp4, for example, give types "1", "1" and "2" plus the add tile, laid
        // out in 4 columns. With no files, the lone add tile spans one column.
        if (mylist == null || mylist.size() == 0) {
            gridview.setNumColumns(1);
        } else {
            gridview.setNumColumns(4);
        }
        gridviewadapter.list = fileList;
        gridviewadapter.notifyDataSetChanged();
    }

    /**
     * Shows the recording sheet in the bottomsheet container. A finished recording is copied into
     * fileDir under a timestamped .aac name, and the grid is refreshed.
     */
    private void showRecordDialog() {
        RecordingDialog dialog = new RecordingDialog();
        dialog.setCallBack(new RecordCallBack() {
            @Override
            public void recorded(Uri uri, long duration) {
                // 将录音文件复制到采集目录
                File recordFile = new File(uri.getPath());
                // The name uses the same to-the-second timestamp as photo and video captures.
                String audioName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".aac";//设置文件名称
                FileUtil.checkDir(fileDir);//检查文件夹存在
                File target = new File(fileDir, audioName);
                // The boolean result is not checked; getUpfile simply lists whatever reached
                // fileDir.
                copyFile(recordFile, target.getPath());
                getUpfile();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), R.id.bottomsheet);
    }


    /**
     * Copies oldfile to newPath in 1 KB chunks. It returns false without copying when the source
     * is missing, is not a regular file or is unreadable, and false on any exception during the
     * copy.
     */
    public boolean copyFile(File oldfile, String newPath) {
        try {
            if (!oldfile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldfile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldfile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            try (FileInputStream fileInputStream = new FileInputStream(oldfile.getPath());
                 FileOutputStream fileOutputStream = new FileOutputStream(newPath)) {

            byte[] buffer = new byte[1024];
            int byteRead;
            // read returns -1 at end of file. Only byteRead bytes are written each time, so a
            // final partial chunk is not padded.
            while ((byteRead = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * WebViewActivity.open only takes a title and url, so the patient is handed over through the
     * static GlobalVar.mCachePatient before the page opens.
     */
    public void showMedia() {//跳转查看多媒体
        String url;
        url = GlobalVar.N_HIS_PAGE_URL + "/MobileNurse/patCollect/patCollectionInfoShow.html";
        GlobalVar.mCachePatient = pat;

        WebViewActivity.open("查看多媒体", url);
    }


    /**
     * The popup and its category grid are built once and cached in popup; later calls only show it
     * again. The category list is fetched asynchronously, so the grid may still be empty when the
     * popup first appears.
     */
    private void showWindow(View parent) {
        if (popup == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.bottom_menu, null);
            GridView gridview = (GridView) view.findViewById(R.id.gridview);
            gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            TextView submit = (TextView) view.findViewById(R.id.submit);

            // The adapter and click handler are only set once the category request returns. A
            // response that is not success yields an empty list.
            CommonInterface.infocollectPatDictionariesType(new AppResultCallback<MenuGridviewItemModel>(MenuGridviewItemModel.class, false) {
                @Override
                public void onRespListSuccess(BaseModel<List<MenuGridviewItemModel>> model) {
                    super.onRespListSuccess(model);

                    List<MenuGridviewItemModel> list = new ArrayList<>();
                    if (model.isSuccess()) {
                        list = model.getData();
                    }

                    MenuGridViewAdapter menugridviewadapter = new MenuGridViewAdapter(list);
                    gridview.setAdapter(menugridviewadapter);
                    gridview.setOnItemClickListener((adapterView, view1, i, l) -> {
                        // The category code is the grid position plus 1, so the first category is
                        // 1, and 0 is left to mean unclassified. Row 2 of the list shows the
                        // picked dictValue.
                        patFileInfoType = i + 1;
                        popup.dismiss();
                        listviewadapter.list.get(2).setValue(menugridviewadapter.mgilist.get(i).getDictValue());
                        listviewadapter.notifyDataSetChanged();
                    });
                }
            });

            // The popup spans the full width and is a fixed 500 pixels tall.
            popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    500);
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            // A background drawable lets the focusable, outside-touchable popup be dismissed by
            // touches outside it.
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches outside the popup dismiss it and are consumed; all other touches
                    // pass through to the popup's views.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        // Skips showing when the popup is already visible.
        if (!popup.isShowing()) {
            popup.showAsDropDown(parent, Gravity.CENTER, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.infocollectmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Save starts the chain getGroupId, then save, then uploadFile; home behaves like back and
     * just finishes.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_save) {
            getGroupId();
        } else if (itemId == android.R.id.home) {
            gobackAndSave();
        }
        return false;
    }

    /**
     * First checks that fileDir exists, then fetches a group id for the patient and only calls
     * save when that request succeeds. pat must already be set.
     */
    private void getGroupId() {
        if (new File(fileDir).list() == null) {
            showMessage("请采集材料");
            return;
        }
        CommonInterface.infocollectGetPatGroupId(pat.getPatInHosId(), new AppResultCallback<String>(String.class) {
            @Override
            public void onRespObjSuccess(BaseModel<String> model) {
                super.onRespObjSuccess(model);
                if (model.isSuccess()) {
                    groupId = model.getData();
                    save();
                } else {
                    UtilTips.showTips(model.getMessage());
                }
            }

            @Override
            public void onRespFailure(String s, String message) {
                super.onRespFailure(s, message);
                UtilTips.showTips(message);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                UtilTips.showTips("网络异常");
            }
        });
    }

    /**
     * Looks up the patient by the scanned code and uses the first entry of the returned list, so a
     * success response is expected to carry at least one patient. A failed lookup shows the
     * message and closes the screen.
     */
    private void getPatInHosId(String codeResult) {
        CommonInterface.infocollectGetPatInfoByCode(codeResult, new AppResultCallback<PatientModel>(PatientModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<PatientModel>> model) {
                super.onRespListSuccess(model);
                if (model.isSuccess()) {
                    List<PatientModel> arr = model.getData();
                    pat = arr.get(0);
                    setPatData(pat);
                } else {
                    showMessage(model.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Renders the category choices fetched in showWindow, each as a one-character badge plus the
     * full name.
     */
    class MenuGridViewAdapter extends BaseAdapter {
        List<MenuGridviewItemModel> mgilist;
        LayoutInflater inflater;

        public MenuGridViewAdapter(List<MenuGridviewItemModel> mgilist) {
            this.mgilist = mgilist;
            inflater = LayoutInflater.from(InfoCollection.this);
        }

        @Override
        public int getCount() {
            return mgilist.size();
        }

        @Override
        public Object getItem(int i) {
            return mgilist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gridviewmenuitem, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The badge is the first character of dictValue, which assumes a non-empty value since
            // substring(0, 1) needs at least one character.
            holder.imagetext.setText(mgilist.get(i).getDictValue().substring(0, 1));
            holder.text.setText(mgilist.get(i).getDictValue());
            return convertView;
        }

        class ViewHolder {
            private TextView imagetext, text;

            public ViewHolder(View convertView) {
                imagetext = (TextView) convertView.findViewById(R.id.imagetext);
                text = (TextView) convertView.findViewById(R.id.text);
            }

        }
    }

    /**
     * Category entry from the server. Every getter returns an empty string in place of null.
     */
    class MenuGridviewItemModel {//PatFileInfoType
        public String getDictId() {
            return dictId == null ? "" : dictId;
        }

        public void setDictId(String dictId) {
            this.dictId = dictId;
        }

        public String getPlatformType() {
            return platformType == null ? "" : platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getDictValue() {
            return dictValue == null ? "" : dictValue;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }

        private String dictId, platformType, dictValue;

    }

    /**
     * Marks the patient as known and builds the three list rows in the fixed order the click
     * listener and save depend on: patient, date, category. For a bed number "12", the first title
     * reads "<name>(12床)". It then refreshes the grid from fileDir.
     */
    void setPatData(PatientModel pat) {
        map.put("patinhosid", pat.getPatInHosId());
        map.put("inpatname", pat.getInPatName());
        isHasScan = true;

        List<listItemModel> listitems = new ArrayList<>();
        listItemModel listitemchart = new listItemModel();
        listitemchart.setTitle(pat.getInPatName() + "(" + pat.getBedShowNo() + "床)");
        listitemchart.setValue("查看多媒体资料");
        listitemchart.setImagesource(R.drawable.icon_sound_2x);
        listitems.add(listitemchart);
        listItemModel listitemtime = new listItemModel();
        listitemtime.setTitle("时间");
        // The date row shows today's date at the moment the patient is set, not when the upload
        // happens.
        listitemtime.setValue(Util.getToday("yyyy-MM-dd"));
        listitemtime.setImagesource(R.drawable.icon_sound_2x);
        listitems.add(listitemtime);
        listItemModel listitemlb = new listItemModel();
        listitemlb.setTitle("分类");
        listitemlb.setValue("未分类");
        listitemlb.setImagesource(R.drawable.icon_sound_2x);
        listitems.add(listitemlb);

        listviewadapter = new ListViewAdapter(listitems);
        listview.setAdapter(listviewadapter);
        getUpfile();

    }

    /**
     * Builds a titled dialog around the dialogedittext layout; the positive button only looks up
     * the et_result field.
     */
    Dialog getdialog(String title) {
        final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        final View textEntryView = inflater.inflate(R.layout.dialogedittext, null);
        return new android.app.AlertDialog.Builder(this).setTitle(title)
                .setIcon(R.drawable.icpng).setView(textEntryView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EditText et_result = (EditText) textEntryView
                                .findViewById(R.id.et_result);

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).create();
    }

    /**
     * Speech input is refused when GlobalVar.IP equals GlobalVar.INIP, with a toast saying it
     * needs an external network.
     */
    private void start() {
        if (GlobalVar.IP.equals(GlobalVar.INIP)) {
            Toast.makeText(getApplicationContext(), "此功能需外网使用", Toast.LENGTH_SHORT).show();
            return;
        }
        // 识别对话框的提示音
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sound_start", com.dratemex.bd.asr.R.raw.bdspeech_recognition_start);
        params.put("sound_end", com.dratemex.bd.asr.R.raw.bdspeech_speech_end);
        params.put("sound_success", com.dratemex.bd.asr.R.raw.bdspeech_recognition_success);
        params.put("sound_error", com.dratemex.bd.asr.R.raw.bdspeech_recognition_error);
        params.put("sound_cancel", com.dratemex.bd.asr.R.raw.bdspeech_recognition_cancel);

        // The dialog activity takes its recogniser and listener through the static
        // BaiduASRDigitalDialog.setInput, so this call must come before the dialog is started.
        DigitalDialogInput input = new DigitalDialogInput(myRecognizer, chainRecogListener, params);
        BaiduASRDigitalDialog.setInput(input);
        Intent asrIntent = new Intent(this, BaiduASRDigitalDialog.class);
        bindParams(asrIntent);
        asrIntent.putExtra("BaiduASRDigitalDialog_theme", 16777217);
        // Set before launching so that the onPause caused by the dialog keeps myRecognizer alive;
        // onActivityResult clears it.
        running = true;
        startActivityForResult(asrIntent, REQUEST_UI);
    }

    /**
     * Puts the same prompt sounds as the params map onto the intent, along with the recognition
     * language (the locale tag for Mandarin in simplified Chinese), the vad mode and the prop
     * value.
     */
    public void bindParams(Intent intent) {
        // 识别对话框参数
        intent.putExtra("sound_start", com.dratemex.bd.asr.R.raw.bdspeech_recognition_start);
        intent.putExtra("sound_end", com.dratemex.bd.asr.R.raw.bdspeech_speech_end);
        intent.putExtra("sound_success", com.dratemex.bd.asr.R.raw.bdspeech_recognition_success);
        intent.putExtra("sound_error", com.dratemex.bd.asr.R.raw.bdspeech_recognition_error);
        intent.putExtra("sound_cancel", com.dratemex.bd.asr.R.raw.bdspeech_recognition_cancel);
        intent.putExtra("language", "cmn-Hans-CN");
        intent.putExtra("vad", "input");
        intent.putExtra("prop", Integer.parseInt("10005"));
    }

}
