/*
 * Shows the current user's QR code in a toolbar screen titled "二维码". The content comes from the
 * "QRCode" intent extra; createCode chooses a bitmap source, has QRCodeUtil write an image to a
 * new file under the app's file root, then decodes that file into the ImageView. The user's name
 * and hospital name appear above it.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.QRCodeUtil;
import com.dratemex.nurseinternet.R;

import java.io.File;

public class CreateQRCodeAction extends BaseExtActivity {


    ImageView image;

    @Override
    public int getLayoutResId() {
        return R.layout.qrcodecreate;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("二维码");
        image = (ImageView) findViewById(R.id.image);
        TextView tvname = (TextView) findViewById(R.id.tv_name);
        // Name and hospital name are joined by a newline so they show on two lines.
        tvname.setText(EimApplication.getCurrentUser().getIsoUser().getUserName() + "\n" + EimApplication.getCurrentUser().getIsoUser().getHospitalName());
        createCode(getIntent().getStringExtra("QRCode"));
    }

    @Override
    public void setListener() {

    }

    public void createCode(String codecontent) {
        try {
            // Both avatar paths are built from the external storage root, GlobalVar.ImageCache and
            // the user code: the big one uses a "big_" prefix inside a "_"-prefixed folder, and
            // the small one uses the plain user code.
            File bigfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + GlobalVar.ImageCache + "/_" + EimApplication.getCurrentUser().getUserCode() + "/big_" + EimApplication.getCurrentUser().getUserCode() + ".png");
            File smallfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + GlobalVar.ImageCache + "/_" + EimApplication.getCurrentUser().getUserCode() + "/" + EimApplication.getCurrentUser().getUserCode() + ".png");
            // The millisecond timestamp gives a new file name on each call, so earlier images are
            // never reused.
            String filePath = getFileRoot(CreateQRCodeAction.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
            // When the small file exists it is used; otherwise the big file or the icpng drawable
            // is passed to filePath.
            if (smallfile.exists()) {
                QRCodeUtil.createQRImage(codecontent, 800, 800,
                        BitmapFactory.decodeFile(smallfile.getAbsolutePath()), filePath);
            } else if (bigfile.exists()) {
                QRCodeUtil.createQRImage(codecontent, 800, 800,
                        BitmapFactory.decodeFile(bigfile.getAbsolutePath()), filePath);
            } else {
                QRCodeUtil.createQRImage(codecontent, 800, 800,
                        BitmapFactory.decodeResource(getResources(), R.drawable.icpng), filePath);
            }
            // Decodes whatever is at filePath after the last write; any exception above is only
            // printed and leaves the image empty.
            image.setImageBitmap(BitmapFactory.decodeFile(filePath));//显示二维码
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the app's external files directory when storage is mounted and it is available,
     * otherwise the internal files directory.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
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
    protected void onPause() {
        super.onPause();
    }

}
