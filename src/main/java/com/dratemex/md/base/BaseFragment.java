/*
 * Base fragment that records the window size and a loading dialog, keeps a refresh broadcast
 * receiver registered between onResume and onPause, and wraps UtilOfDialog to show alert dialogs
 * through one shared builder. It keeps subclass view state across view recreation by writing a
 * bundle into the fragment arguments in onDestroyView. It reads that bundle back in
 * onActivityCreated, which decides between onRestoreState and onFirstTimeLaunched. addFriendMsg
 * builds a friend message record stamped with the server-adjusted time.
 */
package com.dratemex.md.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.MenuMainActivity;
import com.dratemex.md.interfaces.AlertDialogBtnClickListenerInterface;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.util.UtilOfDialog;
import com.cyrorel.lib.core.HLibrary;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * fragment基类
 *
 */

public class BaseFragment extends Fragment {
    /**
     * Created in onCreate and then replaced by a new one in onCreateView, so it belongs to the
     * activity present at the last view creation.
     */
    protected Dialog dialog;
    protected AlertDialog alertDialog;
    /**
     * Built once by alertBuilderInstance and reused for every later showAlertDialog call until the
     * fragment detaches from its activity.
     */
    protected AlertDialog.Builder builder;
    protected int windowheight;
    protected int windowwidth;
    protected SharedPreferences sharedPreferences;
    protected Gson gson;
    protected long firstTime;
    /**
     * Last bundle produced by onSaveState; it is kept between view destructions, so a later save
     * with no view still writes the previous state back.
     */
    Bundle savedState;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reads the display size from the container's context, so a null container (a fragment
        // with no parent view) throws here.
        WindowManager wm = (WindowManager) container.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowheight = wm.getDefaultDisplay().getHeight();
        windowwidth = wm.getDefaultDisplay().getWidth();
        dialog=Util.createLoadingDialog(getActivity(), "正在加载.......");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("-----: " + this.getClass().getSimpleName());
        dialog=Util.createLoadingDialog(getActivity(), "正在加载.......");
        gson = new Gson();
        // The instance and its fields outlive activity recreation while the view is rebuilt, which
        // is when the argument-based state below comes into play.
        setRetainInstance(true);
    }
    /**
     * 注册广播接收器
     */
	BroadcastReceiver receiver;
    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on every resume and kept in the field so that onPause unregisters
        // exactly that instance; each REFRESH_ACTION broadcast then calls refresh while the
        // fragment is resumed.
        IntentFilter filter = new IntentFilter(MenuMainActivity.REFRESH_ACTION);
        receiver = new mBroadcastReceiver();
        ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 广播接收
     */
    class mBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }

    public void refresh() {
    }

    /**
     * 取消注册广播
     */
    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiver);
    }


    protected void showToast(CharSequence msg) {
        // Empty or null text is skipped; the int overload instead treats its argument as a string
        // resource id and has no such check.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToast(int msg) {
        Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    //显示dialog-------------------------

    protected void alertBuilderInstance(boolean canCancel) {
        // The builder is created only on the first call after attaching, so that call's cancelable
        // flag sticks.
        // After a dialog shown with false, the three-argument showAlertDialog that passes true
        // still gets a non-cancelable builder.
        if (builder == null) {
            builder = new AlertDialog.Builder(this.getActivity());
            builder.setCancelable(canCancel);
        }
    }


    /**
     * 弹出的提示框
     *
     * @param layoutView
     * @param title
     * @param message    注释：如果自定义布局出来会覆盖在title和message上，title和message会被隐藏，也就相当于无效了
     */
    protected void showAlertDialog(View layoutView, CharSequence title, CharSequence message) {
        alertBuilderInstance(true);
        // UtilOfDialog fills the shared builder with the view, texts and listeners and returns the
        // dialog, which is kept in alertDialog so that dismissAlertDialog can close it.
        alertDialog = UtilOfDialog.alertDialogShow(getActivity(), builder, layoutView, title, message);
        alertDialog.show();
    }

    /**
     * 弹出的警告提示框
     */

    protected void showAlertDialog(View layoutView, CharSequence title, CharSequence message,
                                   CharSequence positiveText,
                                   final AlertDialogBtnClickListenerInterface.OnPositiveButtonClickListener positiveBtnListener) {
        alertBuilderInstance(false);
        alertDialog = UtilOfDialog.alertDialogShow(getActivity(), builder, layoutView, title,
                message,
                positiveText,
                positiveBtnListener);
        alertDialog.show();
    }

    public Dialog getAlertDialog(String title, String message,
                                 DialogInterface.OnClickListener btn, String yesBtn) {
        // Uses its own fresh builder instead of the shared one and returns the dialog without
        // showing it. The local variable shadows the alertDialog field, so dismissAlertDialog does
        // not reach this dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title).setMessage(message).setCancelable(true)
                .setPositiveButton(yesBtn, btn)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // The cancel button has an empty handler; the dialog still closes because a
                    // dialog button dismisses its dialog by default.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    /**
     * 弹出的警告提示框,只有确定按钮
     */

    public Dialog getDialog(String title, String message,
                            DialogInterface.OnClickListener btn, String yesBtn) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMessage(message).setCancelable(true)
                .setPositiveButton(yesBtn, btn).create();
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    /**
     * 弹出的警告提示框,有两个按钮，用于按钮点击后强制执行
     */

    protected void showAlertDialog(View layoutView, CharSequence title, CharSequence message,
                                   CharSequence positiveText, CharSequence negativeText,
                                   final AlertDialogBtnClickListenerInterface.OnYesNoButtonClickListener listener) {
        alertBuilderInstance(false);
        alertDialog = UtilOfDialog.alertDialogShow(getActivity(), builder, layoutView, title,
                message, positiveText,
                negativeText, listener);
        alertDialog.show();
    }

    /**
     * 弹出的警告提示框,有一个确定的按钮一个取消（只执行操作但不消失）按钮
     */

    protected void showAlertDialog(View layoutView, CharSequence title, CharSequence message,
                                   CharSequence positiveText, CharSequence negativeText,
                                   final AlertDialogBtnClickListenerInterface.OnYesIgnoreButtonClickListener listener) {
        alertBuilderInstance(false);
        alertDialog = UtilOfDialog.alertDialogShow(getActivity(), builder, layoutView, title,
                message, positiveText,
                negativeText, listener);
        alertDialog.show();
    }

    /**
     * 有三个按钮，可点击不取消点击之后对话框
     */

    protected void showAlertDialog(View layoutView, CharSequence title, CharSequence message,
                                   CharSequence positiveText, CharSequence negativeText,
                                   CharSequence neutralText,
                                   final AlertDialogBtnClickListenerInterface.OnThreeButtonClickListener listener) {
        alertBuilderInstance(false);
        alertDialog = UtilOfDialog.alertDialogShow(getActivity(), builder, layoutView, title,
                message, positiveText,
                negativeText, neutralText, listener);
        alertDialog.show();
    }


    /**
     * 如果布局传空，在该方法中已经做出处理
     *
     * @param layoutView
     * @param resTitle
     * @param resMessage
     */
    protected void showAlertDialog(View layoutView, int resTitle, int resMessage) {
        alertBuilderInstance(false);
        alertDialog = UtilOfDialog.alertDialogShow(getActivity(), builder, layoutView,
                resTitle, resMessage);
        alertDialog.show();
    }

    /**
     * 只有一个确定按钮，且可以点击之后取消
     */

    protected void showAlertDialog(View layoutView, int resTitle, int resMessage,
                                   int resYesText,
                                   final AlertDialogBtnClickListenerInterface.OnPositiveButtonClickListener listener) {
        alertBuilderInstance(false);
        alertDialog = UtilOfDialog.alertDialogShow(getActivity(), builder, layoutView,
                resTitle, resMessage,
                resYesText, listener);

        alertDialog.show();
    }

    /**
     * 点击完确定之后取消
     */

    protected void showAlertDialog(View layoutView, int resTitle, int resMessage,
                                   int resYesText,
                                   int resNoText,
                                   final AlertDialogBtnClickListenerInterface.OnYesNoButtonClickListener listener) {
        alertBuilderInstance(false);
        alertDialog = UtilOfDialog.alertDialogShow(getActivity(), builder, layoutView,
                resTitle,
                resMessage,
                resYesText,
                resNoText, listener);

        alertDialog.show();
    }

    /**
     * 点击确定之后不消失
     */

    protected void showAlertDialog(View layoutView, int resTitle, int resMessage,
                                   int resYesText,
                                   int resNoText,
                                   final AlertDialogBtnClickListenerInterface.OnYesIgnoreButtonClickListener listener) {
        alertBuilderInstance(false);
        alertDialog = UtilOfDialog.alertDialogShow(getActivity(), builder, layoutView, resTitle,
                resMessage, resYesText,
                resNoText, listener);

        alertDialog.show();
    }

    /**
     * 点击任意按钮，都将取消
     */

    protected void showAlertDialog(View layoutView, int resTitle, int resMessage,
                                   int resYesText,
                                   int resNoText,
                                   int resNeutralText,
                                   final AlertDialogBtnClickListenerInterface.OnThreeButtonClickListener listener) {
        alertBuilderInstance(false);
        alertDialog = UtilOfDialog.alertDialogShow(getActivity(), builder, layoutView,
                resTitle,
                resMessage,
                resYesText,
                resNoText,
                resNeutralText,
                listener);
        alertDialog.show();

    }


    /**
     * 让弹出框消失
     */
    protected void dismissAlertDialog() {
        // Acts only on the dialog from the latest showAlertDialog call; an earlier dialog that is
        // still open is no longer referenced.
        UtilOfDialog.dismissAlertDialog(alertDialog);
    }

    // 在最近的Activity上显示Toast
    public static void showMessage(String msg) {
        // Shows the toast on the most recently tracked activity from HLibrary rather than on this
        // fragment's, so the static method needs no instance; with no activity the message is
        // dropped.
        if (HLibrary.getLastActivity() == null)
            return;
        Toast.makeText(HLibrary.getLastActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String msg, int length) {
        if (HLibrary.getLastActivity() == null)
            return;
        Toast.makeText(HLibrary.getLastActivity(), msg, length).show();
    }

    // The androidx Fragment in use resets its child manager in performDetach itself and reads it
    // right after onDetach, so that field is not cleared here. The shared dialog builder is, since
    // it holds the activity being left and the retained instance outlives it.
    @Override
    public void onDetach() {
        super.onDetach();
        builder = null;
    }


    /**
     * onFirstTimeLaunched() is called when fragment instance created first time
     *
     * @see #onFirstTimeLaunched()
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // State stored in the arguments means the view is being recreated, so onRestoreState has
        // already run inside restoreStateFromArguments; otherwise this counts as a first launch.
        // Example: a fragment created without arguments never finds state, so onFirstTimeLaunched
        // runs on every activity creation.
        if (!restoreStateFromArguments()) {
            onFirstTimeLaunched();
        }
    }

    /**
     * onFirstTimeLaunched() is called when fragment instance created first time
     */
    protected void onFirstTimeLaunched() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view destruction, so the arguments always hold the state from the last
        // destroyed view.
        saveStateToArguments();
    }

    private void saveStateToArguments() {
        // saveState always returns a bundle, so once a view has existed savedState is non-null.
        // With no arguments bundle the state stays only in the field.
        if (getView() != null)
            savedState = saveState();
        if (savedState != null) {
            Bundle b = getArguments();
            if (b == null) return;
            // Fixed key shared with restoreStateFromArguments. The bundle is written into the
            // arguments object itself, which the framework keeps with the fragment.
            b.putBundle("internalSavedViewState8954201239547", savedState);
        }
    }

    private boolean restoreStateFromArguments() {
        Bundle b = getArguments();
        if (b == null) return false;
        // Returns true only when a bundle is found under the key, after handing it to
        // onRestoreState; a missing arguments bundle or key returns false.
        savedState = b.getBundle("internalSavedViewState8954201239547");
        if (savedState != null) {
            restoreState();
            return true;
        }
        return false;
    }

    private void restoreState() {
        Bundle b = savedState;
        if (b != null)
            onRestoreState(b);

    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    private Bundle saveState() {
        Bundle b = new Bundle();
        onSaveState(b);
        return b;
    }

    /**
     * Hook for subclasses to write view state into the fresh bundle made by saveState. It is empty
     * by default, which still stores an empty bundle.
     */
    protected void onSaveState(Bundle outState) {
    }
    /**
     * 增加好友字段
     * */
    public void addFriendMsg(String jidFrom,String jidFromUserName){
        // Compares the part before the first @ with the current user's code, so a message from
        // oneself, such as "u1@host" when the user code is "u1", is ignored; a null jidFrom
        // throws.
        if(jidFrom.split("@")[0].equals(EimApplication.getCurrentUser().getUserCode())){
            return;
        }
        String userName=EimApplication.getCurrentUser().getUserName();
        JSONObject data = new JSONObject();
        try {
            data.put("JidFrom",jidFrom);
            data.put("JidFromUserName",jidFromUserName);
            // The receiver JID is rebuilt from the current user code and
            // GlobalVar.XMPP_SEIVICE_NAME; MessageID, SendState and State are written as empty
            // strings.
            data.put("JidTo",EimApplication.getCurrentUser().getUserCode()+"@"+GlobalVar.XMPP_SEIVICE_NAME);
            data.put("JidToUserName",EimApplication.getCurrentUser().getUserName());
            data.put("MessageID","");
            data.put("SendState","");
            data.put("State","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");// 设置日期格式
        long time = System.currentTimeMillis();
        try {
            // Shifts local time by the server-minus-phone offset, with both dates parsed using the
            // pattern above. Example: server "... 10:00:05 000" against phone "... 10:00:00 000"
            // adds 5000 ms to the current time. If either string is missing or cannot be parsed,
            // the local time is kept.
            long deffTime = System.currentTimeMillis()
                    +( df.parse(GlobalVar.THEDATEONSERVER).getTime()-df.parse ( GlobalVar.THEDATEONPHONE).getTime());
            time=deffTime;
        }catch (Exception e) {
            Log.w("发送消息异常","服务器时间没有初始化");
        }
        String datetime = df.format(new Date(time)).toString();


    }
}
