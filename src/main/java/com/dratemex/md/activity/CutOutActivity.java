/*
 * Crops the image at the "path" extra. It loads the image rotated by its stored degree and shows
 * it in a ClipImageLayout once layout has happened. A menu tap clips the visible area, compresses
 * it to JPEG, and writes it as the user's avatar file. The saved path is returned to the caller as
 * the "data" extra. The static resultCutPath carries the outcome from byte2File to
 * onMenuItemClick: a path means success, and an empty string means failure.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.util.FileUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.ClipImageLayout;
import com.dratemex.nurseinternet.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutOutActivity extends BaseExtActivity{

    private ClipImageLayout mClipImageLayout;
    String fileName = "";
    String path;
    /**
     * Set by every byte2File call, either to the written file's absolute path or to "" on failure.
     * Because it is static, it keeps the last value across instances.
     */
    static String resultCutPath="";

    Bitmap bitmap;
   /**
    * Creates the target folder when needed, writes all of buf to filePath/fileName, and reports
    * the outcome only through resultCutPath.
    */
   public static void byte2File(byte[] buf, String filePath, String fileName) {

        BufferedOutputStream bos = null;

        FileOutputStream fos = null;

        File file = null;

        try {

            File dir = new File(filePath);

            if (!dir.exists()) {// 判断文件目录是否存在

                // If the folder cannot be created, opening the stream below throws, and the catch
                // sets resultCutPath to "".
                dir.mkdirs();

            }

            file = new File(filePath + File.separator + fileName);

            fos = new FileOutputStream(file);

            bos = new BufferedOutputStream(fos);

            bos.write(buf);
            bos.flush();
            resultCutPath=file.getAbsolutePath();

        } catch (Exception e) {

            resultCutPath="";
            e.printStackTrace();

        } finally {

            if (bos != null) {

                try {

                    bos.close();

                } catch (IOException e1) {

                    e1.printStackTrace();

                }

            }

            if (fos != null) {

                try {

                    fos.close();

                } catch (IOException e1) {

                    e1.printStackTrace();

                }

            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.infocollectmenu, menu);
        return true;
    }
    @Override
    public boolean onMenuItemClick(MenuItem v) {
        Bitmap bmp = mClipImageLayout.clip();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Compresses the clipped bitmap to JPEG at quality 80 in memory before handing the bytes
        // to byte2File.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        // The target is <external root> + ImageCache + "/_" + userCode + "/" + userCode + ".png",
        // which is the avatar path CreateQRCodeAction_in checks first.
        byte2File(byteArrayOutputStream.toByteArray(),Environment.getExternalStorageDirectory().getAbsolutePath() + GlobalVar.ImageCache + "/_" + EimApplication.getCurrentUser().getUserCode(), EimApplication.getCurrentUser().getUserCode() + ".png");
        Intent intent=new Intent();
        intent.putExtra("data",resultCutPath);
        // An empty path means the write failed, so the caller receives RESULT_CANCELED, with an
        // empty "data" extra.
        setResult(resultCutPath.isEmpty() ? RESULT_CANCELED : RESULT_OK,intent);
        finish();
        return super.onMenuItemClick(v);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Drops the reference to the loaded bitmap once the screen is no longer visible.
        bitmap=null;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("");
        path = getIntent().getStringExtra("path");
        if (getIntent().getStringExtra("fileName") != null)
            fileName = getIntent().getStringExtra("fileName");
        else Log.d("message", "no fileName");

        mClipImageLayout = findViewById(R.id.id_clipImageLayout);

        // The degree from the file is passed to getLocalBitmap so the bitmap is loaded already
        // rotated.
        int degree = Util.getBitmapDegree(path);
        bitmap = FileUtil.getLocalBitmap(path, degree);

    }
    @Override
    public void setListener() {
        // The bitmap is set only after a global layout pass, when the clip view has its size. The
        // listener stays registered and sets it again on later passes while bitmap is non-null.
        mClipImageLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (bitmap != null) mClipImageLayout.setImageBitmap(bitmap);
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cutoutactivity;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onFailure(String url, String string) {

    }

}
