/*
 * Shows a draggable floating button in an overlay window and, while a client is bound, lets it
 * open a full-screen popup with a circular menu whose item clicks are broadcast as numeric ids.
 * onCreate builds the popup menu view, then adds the floating layout to the WindowManager at a
 * position restored from a coordinate file on external storage, and finally applies the shared
 * hidden flag. Binding reveals the button and returns a Messenger. Message codes 0 to 4 each
 * install the click listener that opens the popup, so taps do nothing until such a message
 * arrives. Drags rewrite the coordinate file, so the next creation starts where the button was
 * left.
 */
package com.dratemex.md.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dratemex.md.util.FileUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.view.CircleMenuLayout;
import com.dratemex.nurseinternet.R;

import java.io.File;

public class SWindowService extends Service implements View.OnClickListener,
        View.OnKeyListener {

    public static final String EXTRA_PENDING_INTENT = "Infusionpending";

    private static final String TAG = "SWindowService";

    /**
     * Message codes read by SWindowHandler; codes 0 to 4 all install the popup click listener,
     * while 5, 6 and any other code fall to the default branch.
     */
    public static final int MSG_FORM_INFU = 0;

    public static final int MSG_FORM_INFUCHECK = 1;

    public static final int MSG_FORM_PATROL = 2;

    public static final int MSG_FORM_DoctorCheck = 3;

    public static final int MSG_FORM_HealthEducat = 4;

    public static final int MSG_FORM_Dose = 5;

    public static final int MSG_FORM_Skintest = 6;

    public static final int RETRUE_RESULT_INFUSION = 0;

    /**
     * Set to 1 by the touch listener once a press moves more than 30 px from its down point on
     * either axis, and reset to 0 on each new press; the click handler refuses to open the popup
     * while it is 1, so a drag does not also count as a tap.
     */
    public int flagForMove = 0;

    int initialX = 0;

    int initialY = 400;

    Button mFloatView;

    WindowManager mWindowManager;

    /**
     * Layout parameters of the overlay window, rebuilt in createFloatView and then changed in
     * place as the button is dragged.
     */
    static WindowManager.LayoutParams wmParams;

    /**
     * Starts true, so the button is invisible after onCreate until a client binds.
     */
    static boolean ishide = true;

    /**
     * Static so the static hideIcon can reach it; it stays null until createFloatView assigns it,
     * so hideIcon must not run before the service has been created.
     */
    static RelativeLayout mFloatLayout;

    /** Process Message Begin **/

    class SWindowHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_FORM_INFU:
                ButtonClick();
                break;
            case MSG_FORM_INFUCHECK:
                ButtonClick();
                break;
            case MSG_FORM_PATROL:
                ButtonClick();
                break;
            case MSG_FORM_DoctorCheck:
                ButtonClick();
                break;
            case MSG_FORM_HealthEducat:
                ButtonClick();
                break;
            // The base Handler does nothing with codes it is given here, so these messages have no
            // effect.
            default:
                super.handleMessage(msg);
                break;
            }
        }

    }

    /**
     * Its binder is returned from onBind; the handler is tied to the looper of the thread that
     * constructs the service, so messages are handled there.
     */
    final Messenger mMessenger = new Messenger(new SWindowHandler());

    /** Process Message End **/

    long lastClick;

    /**
     * A new instance is created on every accepted tap; onClick and onKey dismiss the current one.
     */
    private PopupWindow pop;

    private RelativeLayout menuLayout;

    private CircleMenuLayout menuTop;

    private View menuView;

    // 有病理信息
    private static String[] mItemTexts = new String[]{"摘要", "医嘱", "检验",
            "检查", "心电", "病理"};
    /**
     * Parallel to mItemTexts by index; both arrays are passed together to the menu, so they must
     * keep the same length and order.
     */
    private static int[] mItemImgs = new int[]{R.drawable.menupat_new,
            R.drawable.title_doctor_new, R.drawable.titlejianyan_new,
            R.drawable.titlejiancha_new, R.drawable.titlexindianbingli_new, R.drawable.titlebingli_new};
    // 无病理信息
    private static String[] mItemTextsWithOutPathology = new String[]{
            "摘要", "医嘱", "检验", "检查", "心电"};
    /**
     * Same pairing as the full set, minus the last entry; index i here must match index i of
     * mItemTextsWithOutPathology.
     */
    private static int[] mItemImgsWithOutPathology = new int[]{
            R.drawable.menupat_new, R.drawable.title_doctor_new,
            R.drawable.titlejianyan_new, R.drawable.titlejiancha_new,
            R.drawable.titlexindianbingli_new};

    /**
     * 视图生命周期 Begin
     */
    @Override
    public void onCreate() {
        super.onCreate();
        setUpFloatMenuView();
        createFloatView();


        // Runs last because it touches mFloatLayout, which createFloatView assigns.
        hideIcon(ishide);
    }

    /**
     * Stores the flag, then toggles visibility; INVISIBLE keeps the layout attached to its window,
     * so showing it again needs no new addView.
     */
    public static void hideIcon(boolean ishide) {
        SWindowService.ishide = ishide;// 切换并保存'ishide'的状态值

        if (ishide) {
            mFloatLayout.setVisibility(View.INVISIBLE);
        } else {
            mFloatLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setUpFloatMenuView() {
        menuView = LayoutInflater.from(this).inflate(R.layout.floatmenu, null);
        menuLayout = (RelativeLayout) menuView.findViewById(R.id.menu);
        menuTop = (CircleMenuLayout) menuView.findViewById(R.id.lay_main);
        // 根据是否设置患者具体信息浏览地址判断是否加载病理菜单
        if (GlobalVar.PISAppServerIP.equals("")
                || GlobalVar.PISAppServerIP.equals("IP")) {
            // Reached when the pathology server address is empty or still the literal placeholder
            // "IP"; the menu then omits the pathology item.
            menuTop.setMenuItemIconsAndTexts(mItemImgsWithOutPathology,
                    mItemTextsWithOutPathology);
        } else {
            menuTop.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
        }
        // Item position pos is broadcast as pos + 2, so the first item goes out as id 2 and the
        // sixth as id 7; receivers depend on this offset. Center clicks are ignored.
        menuTop.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

            @Override
            public void itemClick(View view, int pos) {
                // 菜单点击事件
                sendBroadcastToActivity(pos + 2);
            }


            @Override
            public void itemCenterClick(View view) {

            }
        });
        // A tap on the popup's outer layout or on the menu itself reaches onClick, which dismisses
        // the popup; the key listener handles Home.
        menuLayout.setOnClickListener(this);
        menuLayout.setOnKeyListener(this);
        menuTop.setOnClickListener(this);
    }

    /**
     * Touch points relative to the button: x1/y1 come from the last ACTION_DOWN and x2/y2 from the
     * last ACTION_UP. They are fields because each listener call sees only one event.
     */
    float x1;
    float x2;
    float y1;
    float y2;

    /**
     * Absolute x and y distances between the down point and the up point, recomputed on every
     * touch event.
     */
    float tempx;
    float tempy;
    private void createFloatView() {
        DisplayMetrics metric = new DisplayMetrics();
        // Static parameters are reassigned each time a service instance runs createFloatView.
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(
                getApplication().WINDOW_SERVICE);

        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wmParams.format = PixelFormat.RGBA_8888;
        // The overlay never takes key focus, and touches outside its bounds go to the windows
        // behind it, so the screen underneath stays usable.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // With left and top gravity, x and y are plain pixel offsets from the screen's top-left
        // corner, which the saved coordinates and the drag math both assume.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        mFloatLayout = (RelativeLayout) LayoutInflater.from(getApplication())
                .inflate(R.layout.window_swindow, null);

        int mFloatLayoutw = mFloatLayout.getMeasuredWidth();

        int mFloatLayouth = mFloatLayout.getMeasuredHeight();

        /** 获取'浮动窗口'视图中的组件 */
        mFloatView = (Button) mFloatLayout
                .findViewById(R.id.bt_window_swindow_click);

        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 1.读取上次屏幕位置
        File scanFile = new File(FileUtil.getSDPath() + GlobalVar.filePath +
                "/scan_coordinate/scan_coordinate.txt");

        if (scanFile.exists()) {
            String scanWord = FileUtil.ReadTxtFile(FileUtil.getSDPath() + GlobalVar.filePath +
                    "/scan_coordinate/scan_coordinate.txt");
            // The file holds "x_y". Blanks are stripped before the split, so " 120_800\n" becomes
            // x=120, y=800.
            scanWord = FileUtil.replaceBlank(scanWord);
            String[] scanWordArr = scanWord.split("_");
            if (scanWordArr.length > 1 && scanWordArr[0] != null && scanWordArr[1] != null
                    && scanWordArr[0].matches("-?\\d+") && scanWordArr[1].matches("-?\\d+")) {
                wmParams.x = Integer.parseInt(scanWordArr[0]);
                wmParams.y = Integer.parseInt(scanWordArr[1]);
            } else {
                // The default centers a 50 dp button horizontally: at 1080 px width and density 3,
                // dip2px gives 150, so x = 540 - 75 = 465. y starts at the full screen height,
                // placing the button at the bottom.
                wmParams.x = mWindowManager.getDefaultDisplay().getWidth() / 2 - dip2px(SWindowService
                        .this, 50f) / 2;
                wmParams.y = mWindowManager.getDefaultDisplay().getHeight();
            }
        } else {
            // 初始时'浮动窗口'的坐标
            wmParams.x = mWindowManager.getDefaultDisplay().getWidth() / 2 - dip2px(SWindowService
                    .this, 50f)/2;
            wmParams.y = mWindowManager.getDefaultDisplay().getHeight();
        }
        /** 添加'浮动窗口'布局 */
        mWindowManager.addView(mFloatLayout, wmParams);
        // Measuring after the add with unspecified specs makes the measured sizes of the layout
        // and the button nonzero for the drag math in the touch listener.
        mFloatLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        // Decides on each event whether the gesture is a drag. A drag moves and persists the
        // window; otherwise the event is consumed or passed on to the click listener.
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //得到X轴的坐标
                if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Movement beyond 30 px from the down point on either axis marks the gesture
                    // as a drag.
                    float a = Math.abs(event.getX() - x1);
                    //得到Y轴的坐标
                    float b = Math.abs(event.getY() - y1);
                    if(a>30 || b>30) {
                        flagForMove = 1;
                    }

                }
                // A new press records its start point and clears the drag flag.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1= event.getY();
                    flagForMove = 0;
                }

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    y2 = event.getY();

                }
                // On DOWN and MOVE events, x2/y2 still hold the previous ACTION_UP point, so the
                // deltas compare the current press with the last release.
                if(x1>x2) {
                    tempx = x1-x2;
                }else{
                    tempx = x2-x1;
                }

                if(y1>y2) {
                    tempy = y1 - y2;
                }else {
                    tempy = y2-y1;
                }
                // pointDistance is the distance between those two points and buttonDiagonal is the button's diagonal; a
                // 150×150 px button gives buttonDiagonal ≈ 212.
                double pointDistance = Math.sqrt(tempx*tempx+tempy*tempy);
                double buttonDiagonal = Math.sqrt(mFloatView.getMeasuredHeight() *mFloatView.getMeasuredHeight() + mFloatView.getMeasuredWidth() * mFloatView.getMeasuredWidth());
                // When either offset exceeds the layout's measured size during a drag, the window
                // is moved and the new position is written to the file. This branch calls
                // updateViewLayout, so the window itself is moved here.
                if ((tempx > mFloatLayout.getMeasuredWidth() || tempy > mFloatLayout.getMeasuredHeight()) && flagForMove == 1) {
                    // 'getRawX'是相对于整个手机屏幕而言
                    // 'getX'是相对于父控件(即'窗口')而言
                    // getMeasuredWidth() 获取原始大小
                    /** 更新浮动窗口位置参数 */
                    wmParams.x = (int) event.getRawX()
                            - mFloatView.getMeasuredWidth() / 2;
                    // The raw screen point minus half the button's size centers the button under
                    // the finger, with a further 25 px upward shift.
                    wmParams.y = (int) event.getRawY()
                            - mFloatView.getMeasuredHeight() / 2 - 25;
                    // 当坐标为负数时,手机顶部的一部分或者左侧的一部分会对其进行截切
                    mWindowManager.updateViewLayout(mFloatLayout,
                            wmParams); // 刷新'浮动窗口'视图
                    String scanStr = Integer.toString(wmParams.x) + "_"
                            + Integer.toString(wmParams.y);
                    // Written as "x_y" into the same file that createFloatView reads at startup.
                    FileUtil.writeFileBuffer(FileUtil.getSDPath()
                                    + GlobalVar.filePath
                                    + "/scan_coordinate",
                            "scan_coordinate.txt", scanStr);
                } else {

                    // When the two points are farther apart than the button's diagonal, returning
                    // true consumes the event, so no click is delivered for it.
                    if(pointDistance > buttonDiagonal) {
                        return true;
                    }
                    // Within that range, a drag moves the window immediately and saves the new
                    // position.
                    if (flagForMove ==1) {
                        /** 更新浮动窗口位置参数 */
                        wmParams.x = (int) event.getRawX()
                                - mFloatView.getMeasuredWidth() / 2;
                        wmParams.y = (int) event.getRawY()
                                - mFloatView.getMeasuredHeight() / 2 - 25;
                        // 当坐标为负数时,手机顶部的一部分或者左侧的一部分会对其进行截切

                        mWindowManager.updateViewLayout(mFloatLayout,
                                wmParams); // 刷新'浮动窗口'视图
                        String scanStr = Integer.toString(wmParams.x) + "_"
                                + Integer.toString(wmParams.y);
                        FileUtil.writeFileBuffer(FileUtil.getSDPath()
                                        + GlobalVar.filePath
                                        + "/scan_coordinate",
                                "scan_coordinate.txt", scanStr);
                    }
                }
                // Returning false lets the button's own handling continue, so a tap can reach the
                // click listener installed by ButtonClick.
                return false;

            }
        });
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay only if one was created. Because the field is static, it refers to
        // the most recently created layout.
        if (mFloatLayout != null) {
            // 移除悬浮窗口
            mWindowManager.removeView(mFloatLayout);
        }
    }

    /**
     * 视图生命周期 End
     */

    void ButtonClick() {
        // Only installs the listener; the popup opens on later taps, and a repeated call replaces
        // the previous listener.
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the popup only if more than 2000 ms have passed since lastClick and
                // the current gesture was not a drag.
                if (System.currentTimeMillis() - lastClick > 2000 && flagForMove != 1
                        ) {
                    DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
                    // The popup is sized to the full display in pixels and centered over the
                    // floating layout. The button is hidden while the popup shows and made visible
                    // again on dismissal.
                    pop = new PopupWindow(menuView, mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
                    pop.setAnimationStyle(android.R.style.Animation_Dialog);

                    pop.showAtLocation(mFloatLayout, Gravity.CENTER, 0, 0);
                    pop.update();
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            lastClick = System.currentTimeMillis();
                            mFloatView.setVisibility(View.VISIBLE);
                        }
                    });
                    mFloatView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * start 发送广播
     */

    public void sendBroadcastToActivity() {
        // Broadcasts the infusion action with no extras, sent from the service's own context.
        Intent intent = new Intent("msun.infusion.action.MSG");
        super.sendBroadcast(intent);
    }

    public void sendBroadcastToActivity(int id) {
        // Broadcasts the base action with an int extra "id"; menu items send their index plus 2.
        Intent intent = new Intent("msun.base.action.MSG");
        intent.putExtra("id", id);
        getApplication().sendBroadcast(intent);
    }

    /** end **/

    /**
     * IPC Begin
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Binding reveals the button. The returned binder lets clients send message codes to
        // SWindowHandler.
        ishide = false;
        hideIcon(false);
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding hides the button again. The inherited result is false, so a later bind goes
        // through onBind rather than onRebind.
        ishide = true;
        hideIcon(true);
        return super.onUnbind(intent);
    }

    /** IPC End **/

    @Override
    public void onClick(View v) {
        // The switch has no cases, so any click on a registered view only dismisses an open popup.
        switch (v.getId()) {
            default:
                break;
        }
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }
    /**
     * Converts dp to pixels, rounding to the nearest pixel: 50 dp at density 2.75 gives 137.5 +
     * 0.5, truncated to 138.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Home dismisses the popup, and every key is reported as consumed by returning true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                pop.dismiss();
                break;
            default:
                break;
        }
        return true;
    }
}
