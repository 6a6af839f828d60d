/*
 * A test screen that logs every Android lifecycle callback together with the instance's
 * toString(), so the transitions of one particular instance can be followed in the log. It also
 * logs longitude, latitude and altitude whenever notifyLocationChangeCallback receives a non-null
 * location. The layout comes from getLayoutResId, and createPresenter returns null, so the screen
 * runs with no presenter. The result, dialog, listener and menu hooks that BaseExtActivity
 * requires are left empty. bindParams fills a caller's Intent with speech-recognition extras:
 * prompt sounds, a per-call audio output file, a language, and an endpoint-detection mode.
 */
package com.dratemex.test;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;

import org.xutils.common.util.LogUtil;

public class TestActivity extends BaseExtActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity does not override Object.toString(), so the log shows class name plus identity
        // hash; a recreated activity appears as a new identity.
        LogUtil.e("-------------life: onCreate: "+toString());
    }

    @Override
    protected void onStart() {
        super.onStart();

        LogUtil.e("-------------life: onStart: "+toString());
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.e("-------------life: onResume: "+toString());
    }


    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.e("-------------life: onPause: "+toString());
    }

    @Override
    protected void onStop() {
        super.onStop();

        LogUtil.e("-------------life: onStop: "+toString());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.e("-------------life: onDestroy: "+toString());
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Android calls onRestart only when a stopped activity comes back, and always before
        // onStart, so this line separates a return from a first start.
        LogUtil.e("-------------life: onRestart: "+toString());
    }

    @Override
    public void onFailure(String methodId, String msg) {

    }

    @Override
    public void onSuccess(BaseModel baseModel) {

    }

    /**
     * Writes the extras into the given intent in place and returns nothing, so the caller must
     * pass the same intent it later starts. The sound extras are raw resource ids from the
     * com.dratemex.bd.asr module.
     */
    public void bindParams(Intent intent) {
        //音效文件（用于控制识别过程中的音效提示）
        intent.putExtra("sound_start", com.dratemex.bd.asr.R.raw.bdspeech_recognition_start);   //用户说话时提示音
        intent.putExtra("sound_end", com.dratemex.bd.asr.R.raw.bdspeech_speech_end);            //说话结束时提示音
        intent.putExtra("sound_success", com.dratemex.bd.asr.R.raw.bdspeech_recognition_success);   //音频识别成功提示音
        intent.putExtra("sound_error", com.dratemex.bd.asr.R.raw.bdspeech_recognition_error);   //语音识别错误时提示音
        intent.putExtra("sound_cancel", com.dratemex.bd.asr.R.raw.bdspeech_recognition_cancel); //中止或取消本次识别时的提示音

        // Audio data is accepted, and the next lines give it a path in the external cache dir
        // named by the current time in milliseconds, such as <cache>/1700000000000.aac, so each
        // call produces a new file. getExternalCacheDir() returns null when shared storage is
        // unavailable; the internal cache dir is used then.
        intent.putExtra("accept-audio-data", true);
        //设定音频输出文件地址
        String outFile = (getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir()).getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac";
        intent.putExtra("outfile", outFile);
        LogUtil.e(outFile);
        intent.putExtra("language", "cmn-Hans-CN"); //音频语言（中文）
        intent.putExtra("vad", "input");    //设定声音端点检测方式为按住说话方式

        // prop is stored as an int extra rather than a String, because parseInt turns the literal
        // into its numeric value.
        intent.putExtra("prop", Integer.parseInt("10005"));
    }


    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen creates no presenter at all.
        return null;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_test;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {

    }


    public void onClick(View view) {

    }

    public void onClick2(View view) {

    }



    @Override
    public void notifyLocationChangeCallback(int code, Location location) {
        // A null location is ignored. Otherwise longitude is logged first, then latitude, then
        // altitude.
        if (location != null){
            LogUtil.e("---------经纬度： "+location.getLongitude()+", "+location.getLatitude()+", "+location.getAltitude());
        }
    }



    @Override
    public boolean onMenuItemClick(MenuItem item) {


        // Returning false tells Android that the menu click was not consumed.
        return false;
    }
}
