/*
 * Shows a QR code for the "QRCode" intent string, with a logo image in its center. The logo is the
 * logged-in user's cached avatar if one exists on external storage, otherwise a bundled drawable.
 * createCode writes the code image to a new file under the app's file root and then loads that
 * file into the ImageView, so initViewAndData must bind the views before calling it. The screen
 * also raises this window's brightness to full. If the app may not write system settings, it opens
 * the system permission screen, and onActivityResult handles the return through REQUEST_SETTINGS.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.QRCodeUtil;
import com.dratemex.nurseinternet.R;

import java.io.File;

/**
  * 创建二维码界面
  */
public class CreateQRCodeAction_in extends BaseExtActivity {
    ImageView image;
    TextView textview;
    int width=200;
    int height=150;
    String showMsg ="";
    PowerManager powerManager=null;
    /**
     * Request code that ties the permission screen launched in initViewAndData to its handling in
     * onActivityResult.
     */
    int REQUEST_SETTINGS=1111;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { //设置界面返回处理
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            // The system brightness is touched only once write permission is granted, because
            // writing system settings without it throws a SecurityException.
            if (Settings.System.canWrite(this)) {
                // Reads the current system brightness, with 0 if the setting is missing, and
                // writes that same value back.
                int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            }
        }
    }
    public void createCode(String code){

        try {
            File avatarBigTemp=null;
            File avatarTemp=null;
            // Two candidate avatar files sit in the folder <external root> + ImageCache + "/_" +
            // userCode: "big_<code>.png" and "<code>.png". The second uses the same folder and
            // name pattern that CutOutActivity writes its cropped image to.
            avatarBigTemp = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+GlobalVar.ImageCache + "/_" + GlobalVar.LOGINUSER.getUserCode() + "/big_"+ GlobalVar.LOGINUSER.getUserCode() + ".png");
            avatarTemp = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+GlobalVar.ImageCache + "/_" + GlobalVar.LOGINUSER.getUserCode() + "/"+ GlobalVar.LOGINUSER.getUserCode() + ".png");
            // The current time in milliseconds makes each call write a new "qr_<millis>.jpg"
            // instead of overwriting an earlier code.
            String path=getFileRoot(CreateQRCodeAction_in.this)+ File.separator+"qr_"+System.currentTimeMillis() + ".jpg";
            // Logo priority is the small avatar, then the big avatar, then the app drawable. Each
            // branch draws an 800 by 800 code to the same path.
            if(avatarTemp.exists()) {
                Bitmap set = BitmapFactory.decodeFile(avatarTemp.getAbsolutePath());
                QRCodeUtil.createQRImage(code, 800, 800, set,
                        path);
            } else if (avatarBigTemp.exists()){
                Bitmap set = BitmapFactory.decodeFile(avatarBigTemp.getAbsolutePath());
                QRCodeUtil.createQRImage(code, 800, 800, set,
                        path);
            } else {
                Bitmap set = BitmapFactory.decodeResource(getResources(), R.drawable.icpng);
                QRCodeUtil.createQRImage(code, 800, 800, set,
                        path);
            }
            // Shows the image by decoding the file just written. Any exception along the way is
            // only printed, which leaves the ImageView unchanged.
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 获取文件根路径
     * 1,如果有外存储,获取外存储路径
     * 2,如果没有外存储,返回data/data/%package-name%/file
     *
     * @param context 上下文
     * @return 生成文件的根路径
     */
    private String getFileRoot(Context context) {
        //是否有外存储
        boolean externalStorageAvailable = Environment
                .getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (externalStorageAvailable) {
            File external = context.getExternalFilesDir(null);
            // getExternalFilesDir can return null even when storage reports mounted, so a null
            // result falls through to internal storage.
            if (null != external) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        Intent data=getIntent();
        // A missing extra gives null, and TextUtils.isEmpty treats null like "", so the label then
        // keeps its layout text.
        showMsg = data.getStringExtra("showMsg");
        image = (ImageView) findViewById(R.id.image);
        textview = (TextView) findViewById(R.id.textview);
        if(!TextUtils.isEmpty(showMsg)) {
            textview.setText(showMsg);
        }
        createCode(getIntent().getStringExtra("QRCode"));
        powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置当前window的亮度值, 0.0~1.0, -1表示default
        lp.screenBrightness = 1;
        getWindow().setAttributes(lp);
        // Without write permission, the system screen for this package is opened, and its result
        // comes back through onActivityResult with REQUEST_SETTINGS.
        if (!Settings.System.canWrite(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_SETTINGS);
        } else {
            int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }
    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.qrcodecreate;
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


}
