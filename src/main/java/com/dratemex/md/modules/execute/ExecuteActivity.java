/*
 * Hosts one nurse-execution screen, chosen by the TAB_INDEX extra, and funnels every kind of
 * identifier input into it. A launcher puts the tab key, title and classId in the intent and
 * clears or sets a shared Hawk entry; initViewAndData then picks a fragment that also acts as the
 * IScanView receiver. Codes arrive from the toolbar text field, from the camera capture screen
 * (opened by a floating button or a device shake), or from NFC tags delivered through onNewIntent.
 * Each path ends by wrapping the string in a ScanEventBus and passing it to
 * mScanView.scanHandlerQR. Several flags live in Hawk storage rather than in fields, so they are
 * reset at startup and read across screens.
 */
package com.dratemex.md.modules.execute;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.client.android.CaptureActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BaseExtFragment;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.SelectTimeActivity;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.modules.execute.dialog.SelectCallbackDialog;
import com.dratemex.md.modules.execute.fragment.CheckFragment;
import com.dratemex.md.modules.execute.fragment.ChineseMedicineFragment;
import com.dratemex.md.modules.execute.fragment.DispensingAuditFragment;
import com.dratemex.md.modules.execute.fragment.DispensingFragment;
import com.dratemex.md.modules.execute.fragment.DrugsReceiveFragment;
import com.dratemex.md.modules.execute.fragment.DrugsReceivePivasFragment;
import com.dratemex.md.modules.execute.fragment.ExternalFragment;
import com.dratemex.md.modules.execute.fragment.InfusionFragment;
import com.dratemex.md.modules.execute.fragment.InfusionFragmentNew;
import com.dratemex.md.modules.execute.fragment.LisCheckFragment;
import com.dratemex.md.modules.execute.fragment.LisFragment;
import com.dratemex.md.modules.execute.fragment.OralFragment;
import com.dratemex.md.modules.execute.fragment.OralFragmentNew;
import com.dratemex.md.modules.execute.fragment.PacsFragment;
import com.dratemex.md.modules.execute.fragment.PatrolFragment;
import com.dratemex.md.modules.execute.fragment.PatrolInfusionFragment;
import com.dratemex.md.modules.execute.fragment.SkinTestFragment;
import com.dratemex.md.modules.execute.fragment.TendFragmentProjectNew;
import com.dratemex.md.modules.execute.util.NfcUtils;
import com.dratemex.md.modules.execute.view.ExecuteView;
import com.dratemex.md.modules.execute.view.IScanView;
import com.dratemex.md.modules.js.WebViewFragment;
import com.dratemex.md.util.Setting;
import com.dratemex.md.util.Util;
import com.dratemex.model.DeptModel;
import com.dratemex.model.JumpAppModel;
import com.dratemex.model.PatientModel;
import com.dratemex.model.SelectDialogModel;
import com.dratemex.model.YXNurseConfigModel;
import com.dratemex.model.event.ScanEventBus;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.SensorManagerHelper;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.lib.htts.HTTSLib;
import com.cyrorel.lib.htts.params.HTTSParams;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

/**
 * Acts both as the ExecuteView the presenter reports to and as the shake listener that opens the
 * camera scanner.
 */
public class ExecuteActivity extends BaseExtActivity<ExecutePresenter> implements ExecuteView, SensorManagerHelper.OnShakeListener {

    private final static String TAG_FLOAT_VIEW = "TAG_FLOAT_VIEW";
    /**
     * Stays empty until initViewAndData reads the TAB_INDEX extra. It then serves as the fragment
     * tag and decides whether the floating scan button is built.
     */
    private String index = "";
    private String title;
    EditText et_1;
    View tv_menu;
    RelativeLayout rl_et_1;
    /**
     * Holds the fragment chosen at startup. replaceFragment does not update it, so scanStr still
     * asks this fragment whether isNeedAddD1 applies.
     */
    private BaseExtFragment mCurrentFragment;
    /**
     * Receives every scanned, typed or NFC-read code. It stays null when the default
     * WebViewFragment is used, and in that case incoming codes are dropped.
     */
    private IScanView mScanView;
    public static final String TAB_INDEX = "TAB_INDEX";
    private SensorManagerHelper mShakeHelper;
    /**
     * Keys the floating scan button in EasyFloat. openNew swaps in a different tag through the
     * intent, so the two launch styles get separate floats.
     */
    private String EXECUTE_FLOAT_TAG = "execute_float_tag";
    /**
     * Empty when launched through either Context-based opener; the Activity-based opener supplies
     * it. getClassId turns null into "".
     */
    private String classId;

    /**
     * Plain launch: clears any stored jumpAppModel so the fragment cannot pick up one left by an
     * earlier launch with a result request.
     */
    public static void open(Context content, String index, String title) {
        Intent intent = new Intent(content, ExecuteActivity.class);
        intent.putExtra(TAB_INDEX, index);
        intent.putExtra("classId", "");
        intent.putExtra("title", title);
        Hawk.put("jumpAppModel", null);
        content.startActivity(intent);
    }


    /**
     * Same as open, but it also passes a different float tag, which initViewAndData applies to
     * EXECUTE_FLOAT_TAG.
     */
    public static void openNew(Context content, String index, String title) {
        Intent intent = new Intent(content, ExecuteActivity.class);
        intent.putExtra(TAB_INDEX, index);
        intent.putExtra("EXECUTE_FLOAT_TAG", "EXECUTE_FLOAT_TAG_NEW");
        intent.putExtra("classId", "");
        intent.putExtra("title", title);
        Hawk.put("jumpAppModel", null);
        content.startActivity(intent);
    }

    /**
     * Launch for a result. It stores jumpAppModel in Hawk instead of the intent, so the opened
     * screen reads it from shared storage.
     */
    public static void open(Activity activity, String index, String title, String classId, JumpAppModel jumpAppModel, int requestCode) {
        Intent intent = new Intent(activity, ExecuteActivity.class);
        intent.putExtra(TAB_INDEX, index);
        intent.putExtra("classId", classId);
        intent.putExtra("title", title);
        Hawk.put("jumpAppModel", jumpAppModel);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_execute;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        // Resets the in-progress lock that actBack checks, so a value left over from an earlier
        // session cannot block leaving this screen.
        Hawk.put("infusion_exeing_cache", false);
        // Seeds the department cache from the logged-in user. Other code may later replace it
        // through setDeptModelCache.
        deptModelCache = EimApplication.getCurrentUser().getIsoUser();
        getStatusBarHeight();

        /**
         * 初始化语音合成引擎
         */
        try {
            // Text-to-speech is set up with the device locale. Any failure is only printed, so the
            // screen still opens without speech.
            HTTSParams params = new HTTSParams();
            params.loc = Locale.getDefault();
            HTTSLib.getInstance().newInitSpeech(getActivity(), status -> LogUtil.e("-------onInit: " + status)).setParams(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Keeps the default tag unless the launch intent carried a non-empty override.
        EXECUTE_FLOAT_TAG = (TextUtils.isEmpty(getIntent().getStringExtra("EXECUTE_FLOAT_TAG"))) ? EXECUTE_FLOAT_TAG : getIntent().getStringExtra("EXECUTE_FLOAT_TAG");
        // Removes any float still registered under this tag before onWindowFocusChanged creates a
        // new one.
        EasyFloat.dismiss(EXECUTE_FLOAT_TAG);
        // Stores today's date as the starting value for the nursing-date key, in yyyy-MM-dd form.
        Hawk.put("tendDateTime", Util.getToday("yyyy-MM-dd"));

        title = getIntent().getStringExtra("title");
        et_1 = (EditText) findViewById(R.id.et_1);
        et_1.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_1.setInputType(InputType.TYPE_CLASS_TEXT);
        rl_et_1 = findViewById(R.id.rl_et_1);
        hideSoftKeyBoard(et_1);
        tv_menu = findViewById(R.id.tv_menu);
        initToolbar(title, (view) -> {
            actBack();
        });
        // Both keys are cleared on every launch, so nothing stored under them carries over from a
        // previous visit.
        Hawk.delete("KEY_UF_INFUSION");
        Hawk.delete("KEY_UF_ORAL");
        // Runs before the index field is assigned, which is why showInputLayout reads the tab key
        // from the intent itself.
        showInputLayout();

        classId = getIntent().getStringExtra("classId");
        index = getIntent().getStringExtra(TAB_INDEX);
        // Each case creates one fragment and uses it both as the displayed page and as the scan
        // receiver. Some cases choose between two variants based on server config flags.
        switch (index) {
            case "FUN_NURSETOUR":
                PatrolFragment fragment = new PatrolFragment();
                mScanView = fragment;
                mCurrentFragment = fragment;
                break;
            case "FUN_INSPECT":
                PacsFragment pacsFragment = new PacsFragment();
                mScanView = pacsFragment;
                mCurrentFragment = pacsFragment;
                break;
            case "FUN_CHINESE_MEDICINE":
                ChineseMedicineFragment chineseMedicineFragment = new ChineseMedicineFragment();
                mScanView = chineseMedicineFragment;
                mCurrentFragment = chineseMedicineFragment;
                break;
            case "FUN_EXTERNAL":
                ExternalFragment externalFragment = new ExternalFragment();
                mScanView = externalFragment;
                mCurrentFragment = externalFragment;
                break;
            case "FUN_ORAL":
                // When the summary flag is "1", this inner break skips the older oral fragment
                // below.
                if (TextUtils.equals(ConfigDao.query().is_open_oral_advice_summary(), "1")) {//是否显示口服医嘱汇总执行标识
                    OralFragmentNew oralFragment1 = new OralFragmentNew();
                    mScanView = oralFragment1;
                    mCurrentFragment = oralFragment1;
                    break;
                }
                OralFragment oralFragment = new OralFragment();
                mScanView = oralFragment;
                mCurrentFragment = oralFragment;
                break;
            case "FUN_CHECK":
                CheckFragment checkFragment = new CheckFragment();
                mScanView = checkFragment;
                mCurrentFragment = checkFragment;
                break;
            case "FUN_SKIN_TEST":
                SkinTestFragment skinTestFragment = new SkinTestFragment();
                mScanView = skinTestFragment;
                mCurrentFragment = skinTestFragment;
                break;
            case "FUN_LIS_CHECK":
                LisCheckFragment lisCheckFragment = new LisCheckFragment();
                mScanView = lisCheckFragment;
                mCurrentFragment = lisCheckFragment;
                break;
            case "FUN_INFUSION_TOUR":
                PatrolInfusionFragment patrolInfusionFragment = new PatrolInfusionFragment();
                mScanView = patrolInfusionFragment;
                mCurrentFragment = patrolInfusionFragment;
                break;
            case "FUN_NURSING_ITEM_SEARCH":
            case "FUN_NURSING_ITEM_SEARCH_NEW":
                TendFragmentProjectNew tendFragmentProjectNew = new TendFragmentProjectNew();
                mScanView = tendFragmentProjectNew;
                mCurrentFragment = tendFragmentProjectNew;
                break;
            case "FUN_DRUG_RECEIVE":
                // The PIVAS variant needs both the config flag and a stored drug_index of 1. When
                // drug_index has never been stored it reads as 1, so the flag alone decides.
                if (TextUtils.equals("1", ConfigDao.query().is_open_jp()) && Hawk.get("drug_index", 1) == 1) {
                    DrugsReceivePivasFragment drugsReceiveFragment = new DrugsReceivePivasFragment();
                    mScanView = drugsReceiveFragment;
                    mCurrentFragment = drugsReceiveFragment;
                } else {
                    DrugsReceiveFragment drugsReceiveFragment = new DrugsReceiveFragment();
                    mScanView = drugsReceiveFragment;
                    mCurrentFragment = drugsReceiveFragment;
                }
                break;
            case "FUN_INFUSION":
                if (TextUtils.equals(ConfigDao.query().is_open_new_infusion_style(), "1")) {
                    InfusionFragmentNew infusionFragment1New = new InfusionFragmentNew();
                    mScanView = infusionFragment1New;
                    mCurrentFragment = infusionFragment1New;
                } else {
                    InfusionFragment infusionFragment = new InfusionFragment();
                    mScanView = infusionFragment;
                    mCurrentFragment = infusionFragment;
                }
                break;
            case "FUN_LIS":
                LisFragment lisFragment = new LisFragment();
                mScanView = lisFragment;
                mCurrentFragment = lisFragment;
                break;
            case "FUN_AUDIT_DISPENSING":
                DispensingAuditFragment dispensingAuditFragment = new DispensingAuditFragment();
                mScanView = dispensingAuditFragment;
                mCurrentFragment = dispensingAuditFragment;
                break;
            case "FUN_DISPENSING":
                DispensingFragment dispensingFragment = new DispensingFragment();
                mScanView = dispensingFragment;
                mCurrentFragment = dispensingFragment;
                break;
            default:
                // The fallback web page does not implement the scan role here, so mScanView stays
                // null.
                mCurrentFragment = addFragment();
                break;
        }
        // The tab key becomes the fragment tag. commitAllowingStateLoss lets the transaction go
        // through even if the state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mCurrentFragment, index).commitAllowingStateLoss();

        //检查音量
        checkVolume();

    }

    /**
     * 检查音量
     */
    void checkVolume() {
        // Reminds the user at most once per day. The reminder date is stored only when the volume
        // really is zero, so if the volume is fine the check runs again at the next launch.
        String dateStr = Util.getToday(SelectTimeActivity.dateformat);
        String hintDate = Hawk.get("volumeHintKey", "");
        // For example, a stored date equal to today's formatted date returns at once, with no
        // reminder.
        if (TextUtils.equals(hintDate, dateStr)) {
            return;//当天已经提示了
        }
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only the media stream is checked. A silent ringer with a nonzero media volume gives no
        // reminder.
        int current = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (current == 0) {
            UtilTips.showTipsLong("当前音量为零，为了更好的使用请适当调大音量。");
            Hawk.put("volumeHintKey", dateStr);
        }
    }


    /**
     * Leaving is refused while the infusion-in-progress flag in Hawk is true. Both the toolbar
     * back button and the hardware back key come through here.
     */
    public void actBack() {
        if (Hawk.get("infusion_exeing_cache", false)) {
            UtilTips.showTips("未执行完成，请稍后退出");
            return;
        }

        finish();
    }

    /**
     * Swaps the page and redirects scans to the new fragment, which must implement IScanView or
     * the cast throws. The new fragment keeps the same tag as the original.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mScanView = ((IScanView) fragment);
        transaction.replace(R.id.fl_container, fragment, index).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        actBack();
    }

    /**
     * 显示隐藏扫描条码浮动图标
     *
     * @param show
     */
    public void showHideQrFloat(boolean show) {
        // Visibility is checked first, so repeated calls cause no extra show or hide work.
        if (show) {
            if (!EasyFloat.isShow(EXECUTE_FLOAT_TAG)) {
                EasyFloat.show(EXECUTE_FLOAT_TAG);
            }
        } else {
            if (EasyFloat.isShow(EXECUTE_FLOAT_TAG)) {
                EasyFloat.hide(EXECUTE_FLOAT_TAG);
            }
        }
    }

    /**
     * Switches the toolbar back to title mode by hiding the barcode input and the menu.
     */
    public void showTitle() {
        mTitle.setVisibility(View.VISIBLE);
        findViewById(R.id.et_1).setVisibility(View.GONE);
        findViewById(R.id.rl_et_1).setVisibility(View.GONE);
        tv_menu.setVisibility(View.GONE);
    }

    public void setMenuStr(String menuStr) {
        ((TextView) findViewById(R.id.tv_menu)).setText(menuStr);
    }

    /**
     * Title mode with a custom menu action. The listener replaces the default scan-on-click set in
     * setListener.
     */
    public void setMenuAndHideEdit(String menuText, View.OnClickListener listener) {
        mTitle.setVisibility(View.VISIBLE);
        findViewById(R.id.et_1).setVisibility(View.GONE);
        findViewById(R.id.rl_et_1).setVisibility(View.GONE);
        TextView menu = (TextView) findViewById(R.id.tv_menu);
        menu.setVisibility(View.VISIBLE);
        menu.setText(menuText);
        menu.setOnClickListener(listener);
    }

    /**
     * Unlike setMenuAndHideEdit, this leaves the title and input visibility as they are.
     */
    public void setMenu(String menuText, View.OnClickListener listener) {
        TextView menu = (TextView) findViewById(R.id.tv_menu);
        menu.setVisibility(View.VISIBLE);
        menu.setText(menuText);
        menu.setOnClickListener(listener);
    }

    public void showInputLayout() {
        String index = getIntent().getStringExtra(TAB_INDEX);
        YXNurseConfigModel model = ConfigDao.query();
        // The infusion patrol tab hides the menu and returns before the config is applied, so the
        // input field keeps its layout defaults.
        if (TextUtils.equals(index, "FUN_INFUSION_TOUR")) {
            tv_menu.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.equals(index, "FUN_NURSETOUR")) {
            tv_menu.setVisibility(View.GONE);
        }
        // The barcode field replaces the title only when the config says "1". Otherwise the menu,
        // which triggers a scan, is hidden too.
        if (model != null && TextUtils.equals("1", model.is_show_barcode_input())) {
            mTitle.setVisibility(View.GONE);
            et_1.setVisibility(View.VISIBLE);

            rl_et_1.setVisibility(View.VISIBLE);
            int titleHeight = HResUtils.getActionBarHeight();
            // Leaves room for two action-bar-sized icons plus a 5dp gap. For example, a 1080px
            // display with a 168px bar and 15px for 5dp gives 1080 - 336 - 15 = 729px; the height
            // becomes 168 - 32 = 136px.
            int newInputWidth = HResUtils.getDisplayWidth() - (titleHeight * 2) - HResUtils.dp2px(5);
            ViewGroup.LayoutParams layoutParams = rl_et_1.getLayoutParams();
            layoutParams.width = newInputWidth;
            layoutParams.height = titleHeight - 32;
            rl_et_1.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams lp = et_1.getLayoutParams();
            lp.width = newInputWidth;
            lp.height = titleHeight - 32;
            et_1.setLayoutParams(lp);

            tv_menu.setVisibility(View.VISIBLE);
            // Focus goes to the field so a hardware scanner's keystrokes land in it, while the
            // soft keyboard stays hidden.
            et_1.requestFocus();
            hideSoftKeyBoard(et_1);
        } else {
            tv_menu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The imaging tab never gets the floating scan button.
        if (TextUtils.equals(index, "FUN_INSPECT")) {//隐藏影像专用
            return;
        }


        // Runs on every window focus change. The float is built under the shared tag and limited
        // to this activity.
        EasyFloat.with(ExecuteActivity.this).setTag(EXECUTE_FLOAT_TAG)
                .setLayout(R.layout.floatscan, view -> {
                    view.findViewById(R.id.iv_scan).setOnClickListener((view1) -> {
                        // The flag is set just before the call so that jumpScanQRCode will open
                        // the camera. The editor and key listeners clear it again.
                        jumpScan = true;
                        jumpScanQRCode();
                    });
                })

                .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL)//默认居右
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)//显示在当前页面
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean isCreated, String msg, View view) {

                    }

                    @Override
                    public void show(View view) {

                    }

                    @Override
                    public void hide(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void drag(View view, MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(View view) {

                    }
                }).show();
    }

    /**
     * Gates jumpScanQRCode. Only the floating button sets it true.
     */
    private boolean jumpScan = false;

    public void jumpScanQRCode() {
        if (jumpScan) {
            openCapture();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描条码页面返回
        if (requestCode == REQUESTCODE_SCAN && resultCode == RESULT_OK) {
            ScanEventBus scanEventBus = new ScanEventBus(data.getStringExtra("encoderesult"));
            if (mScanView != null) {
                mScanView.scanHandlerQR(scanEventBus);
            }
        }
    }


    @Override
    public void setListener() {
        // Any of the four IME submit actions triggers scanStr(false). Returning false leaves the
        // default editor handling in place.
        et_1.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND) {
                scanStr(false);
            }
            jumpScan = false;
            return false;
        });
        et_1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The Enter key-up, such as the one a hardware scanner sends after a code, is
                // consumed and sent with the flag true. That flag skips the
                // wristband/infusion-card prompt.
                if (keyCode == android.view.KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    scanStr(true);
                    return true;
                }
                jumpScan = false;
                return false;
            }
        });
        // Tapping the menu submits whatever is typed, just like the IME submit action.
        tv_menu.setOnClickListener(view -> {
            scanStr(false);
            jumpScan = false;
        });
    }

    /**
     * Decides whether the typed code needs the user to choose its kind before it is sent. Blank
     * input is ignored, and the field is cleared after every send.
     */
    void scanStr(boolean isNfc) {
        String editStr;
        editStr = et_1.getText().toString().trim();

        if (TextUtils.isEmpty(editStr)) return;

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        int code;
        int hosNoLength = 0;
        try {
            // A missing or non-numeric configured length leaves hosNoLength at 0, so only the
            // Setting.D1 prefix test can mark the code as recognised.
            hosNoLength = Integer.parseInt(ConfigDao.query().getPat_in_hos_code_length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // code becomes 1 when the text already has the Setting.D1 prefix or matches the configured
        // length. For example, with length 10, "0012345678" gives 1 and is sent unchanged, while
        // "12345" gives 0.
        if (editStr.startsWith(Setting.D1) || (!editStr.startsWith(Setting.D1) && hosNoLength > 0 && editStr.length() == hosNoLength)) {
            code = 1;
        } else {
            code = 0;
        }
        // The prompt appears only for unrecognised codes from the editor or menu path, and only
        // when the startup fragment asks for it through isNeedAddD1.
        if (currentFragment instanceof BaseExtFragment && !isNfc && mCurrentFragment.isNeedAddD1() && !TextUtils.isEmpty(editStr) && (code == 0)) {
            String finalEditStr = editStr;
            ((BaseExtFragment) currentFragment).getFragmentViewCallBack((manager, time) -> {
                hideSoftKeyBoard(et_1);
                // The first choice, the wristband, prefixes Setting.D1; the second sends the text
                // as typed. The field is cleared only once a choice is made.
                SelectCallbackDialog.open("", Arrays.asList(new SelectDialogModel("腕带", "1"), new SelectDialogModel("输液卡", "2")), manager, time, (dialog, position) -> {
                    dialog.dismiss();
                    String editStrSelect;
                    editStrSelect = finalEditStr;
                    if (position == 0) {//腕带
                        editStrSelect = Setting.D1 + editStrSelect;
                    }
                    ScanEventBus scanEventBus = new ScanEventBus(editStrSelect);
                    if (mScanView != null) {
                        mScanView.scanHandlerQR(scanEventBus);
                    }
                    et_1.setText("");
                });
            });
        } else {
            ScanEventBus scanEventBus = new ScanEventBus(editStr);
            if (mScanView != null) {
                mScanView.scanHandlerQR(scanEventBus);
            }
            et_1.setText("");
        }

    }

    @Override
    protected ExecutePresenter createPresenter() {
        return new ExecutePresenter(this);
    }

    /**
     * Fallback page for unknown tab keys. It passes its URL and title through the argument bundle.
     */
    BaseExtFragment addFragment() {
        WebViewFragment fragmentWeb = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ext_url", "https://www.baidu.com");

        bundle.putString("ext_title", "测试");
        fragmentWeb.setArguments(bundle);
        return fragmentWeb;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //摇一摇扫码
        if (Hawk.get("shake_scan", true)) {
            if (mShakeHelper == null) {
                mShakeHelper = new SensorManagerHelper(this);
                mShakeHelper.setOnShakeListener(this);
            }
            mShakeHelper.startListen();
        }

        //Nfc检查
        NfcUtils.checkNFC(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor listening while paused, under the same setting check used in onResume.
        if (Hawk.get("shake_scan", true)) {
            if (mShakeHelper != null) {
                mShakeHelper.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine before teardown. Any failure is ignored so that destruction
        // still finishes.
        try {
            HTTSLib.getInstance().releaseCurrentTTS();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onShake() {
        openCapture();
    }

    private void openCapture() {
        // The camera opens only when the permission is fully granted. Denied or partial grants
        // show the same settings hint.
        XXPermissions.with(getActivity()).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    Intent openCameraIntent = new Intent(ExecuteActivity.this, CaptureActivity.class);
                    // The result comes back through onActivityResult under REQUESTCODE_SCAN.
                    // mScanView is told the capture has started right after launch.
                    startActivityForResult(openCameraIntent, REQUESTCODE_SCAN);
                    if (mScanView != null) {
                        mScanView.openCapture();
                    }
                } else {
                    UtilTips.showTipsLong("无法获取相机权限，请到系统-设置-应用-医信 开启相机权限");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                UtilTips.showTipsLong("无法获取相机权限，请到系统-设置-应用-医信 开启相机权限");
            }
        });


    }

    public static int REQUESTCODE_SCAN = 1;

    @Override
    public void onSuccess(PatientModel patientModel) {

    }

    public String getClassId() {
        return classId == null ? "" : classId;
    }


    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Only tech-discovered NFC intents are handled, and any failure while reading the tag
            // is printed and ignored.
            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                String[] techList = tag.getTechList();
                String searchedTech = "";
                boolean haveMifareUltralight = false;
                String tempTech = "";
                // The first match in the tag's own order wins. For example, [NfcA, MifareClassic,
                // Ndef] goes to resolveIntent, and [NfcA, Ndef] goes to readNDEF.
                for (String tech : techList) {
                    tempTech = tech.replace("android.nfc.tech.", "");
                    if (tempTech.equals("MifareClassic") || tempTech.equals("Ndef")) {
                        haveMifareUltralight = true;
                        searchedTech = tempTech;
                        break;
                    }
                }
                if (haveMifareUltralight) {
                    if (searchedTech.equals("MifareClassic")) {
                        resolveIntent(intent);
                    } else if (searchedTech.equals("Ndef")) {
                        readNDEF(intent);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads a MIFARE Classic tag through NfcUtils. It adds the Setting.D1 prefix if missing, shows
     * the result in the field and sends it straight to the scan receiver without any prompt.
     */
    void resolveIntent(Intent paramIntent) {
        String message = new NfcUtils(this).readMessage(paramIntent);
        if (!TextUtils.isEmpty(message)) {
            if (!message.startsWith(Setting.D1)) {
                message = Setting.D1 + message;
            }
            this.et_1.setText(message);
            ScanEventBus scanEventBus = new ScanEventBus(message);
            if (mScanView != null) {
                mScanView.scanHandlerQR(scanEventBus);
            }
        }
    }


    /**
     * 读取NDEFRecord内容
     */
    void readNDEF(Intent intent) {
        String message = "";
        //获取NDEF消息
        Parcelable[] rawsMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        NdefMessage mdefMsgs[] = null;
        if (rawsMsgs != null) {
            mdefMsgs = new NdefMessage[rawsMsgs.length];
            for (int i = 0; i < rawsMsgs.length; i++) {
                mdefMsgs[i] = (NdefMessage) rawsMsgs[i];
            }
        }
        if (null != mdefMsgs) {
            try {
                // Only the first record of each message is read, and each message overwrites the
                // text, so the last message's first record wins.
                for (int i = 0; i < mdefMsgs.length; i++) {
                    NdefRecord[] mRecords = mdefMsgs[i].getRecords();
                    NdefRecord record = mRecords[0];

                    if (null != record) {
                        //跳过状态字节和语言代码
                        byte[] payload = record.getPayload();
                        int languageCodeLength = payload[0] & 0x3F;

                        message = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, "UTF-8");


                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(message)) {
            // Like resolveIntent, this adds a "D1" prefix when missing and sends the result
            // without prompting.
            if (!message.startsWith("D1")) {
                message = "D1" + message;
            }
            this.et_1.setText(message);
            ScanEventBus scanEventBus = new ScanEventBus(message);
            if (mScanView != null) {
                mScanView.scanHandlerQR(scanEventBus);
            }
        }

    }

    /**
     * Set from the current user at startup. The public getter and setter let other code read or
     * replace it while the screen lives.
     */
    DeptModel deptModelCache = null;

    public DeptModel getDeptModelCache() {
        return deptModelCache;
    }

    public void setDeptModelCache(DeptModel deptModelCache) {
        this.deptModelCache = deptModelCache;
    }
}
