/*
 * Keeps a voice wake-up loop running. iflyAudio asks for recording and storage permission,
 * prepares the wake-word files and starts IvwHelper listening. When a wake result arrives,
 * showAiView stops that listening, lays a full-screen overlay over the last activity and routes
 * the IflyAiDialog fragment's results to IflyAiUtils. Every way of closing the overlay dismisses
 * the dialog, clears aiViewIsShow, removes the overlay and calls iflyAudio again, so listening
 * resumes. The static fields are shared by all of these steps.
 */
package com.dratemex.md.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.iflytek.aikitdemo.ability.AbilityCallback;
import com.iflytek.aikitdemo.ability.ivw.IvwHelper;
import com.dratemex.aiifly.IflyAiAssHandleCallBack;
import com.dratemex.aiifly.IflyAiDialog;
import com.dratemex.aiifly.IflyAiUtils;
import com.dratemex.aiifly.callback.IflyResultCallback;
import com.dratemex.aiifly.model.VoiceToTextModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.HLibrary;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class IFlyFileUtil {
    /**
     * True while the overlay is attached. It stops a second wake result from adding another
     * overlay.
     */
    static boolean aiViewIsShow = false;
    /**
     * Latest wake-up helper. Each successful iflyAudio pass replaces it, and showAiView stops its
     * recording.
     */
    static IvwHelper ivwHelper;
    static int nCmThreshold = 560;
    private static final String MAC_IGNORE = "__MACOSX/";
    /**
     * Wake words separated by ';', written to keyword.txt. The trailing ';' adds no entry when the
     * words are counted.
     */
    static String keyword = "hello 医信;hi 医信;医信 你好;你好 医信;";
    static String fileName = "iwv.zip";

    public static void iflyAudio(final Activity activity) {
        // checkFile runs once the permission request returns; on success a new IvwHelper is built
        // if recording was granted.
        XXPermissions.with(activity)
                .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
                .request((granted, isAll) -> checkFile(activity, new IFlyFileUtil.IflyCallBack() {
                    @Override
                    public void success(String keywordPath, int size) {
                        if (!granted.contains("android.permission.RECORD_AUDIO")) {
                            return;
                        }
                        ivwHelper = new IvwHelper(new AbilityCallback() {

                            @Override
                            public void onAbilityResult(String json) {
                                // Any wake result opens the overlay, whatever its JSON contains.
                                showAiView();
                            }

                            @Override
                            public void onAbilityError(int code, Throwable ex) {

                            }

                            @Override
                            public void onAbilityBegin() {

                            }

                            @Override
                            public void onAbilityEnd() {

                            }

                        });
                        // Starts listening with the keyword file path, the number of wake words
                        // and nCmThreshold.
                        ivwHelper.startAudioRecord(keywordPath, size, nCmThreshold);
                    }

                    @Override
                    public void fail(String msg) {
                    }
                }));
    }

    private static void checkFile(Activity activity, IFlyFileUtil.IflyCallBack callback) {
        //获得应用外部文件目录
        String savePath = activity.getExternalFilesDir("").getAbsolutePath();
        //目录不存在时创建
        File floder = new File(savePath);
        if (!floder.exists() && !floder.isDirectory()) {
            floder.mkdir();
        }

        File iwv = new File(savePath + "/iwv");
        String keywordPath = createKeywordFile(activity);
        // Counts the wake words. The keyword string splits into four entries because split drops
        // the trailing empty one, so size is 4.
        int size = keyword.trim().split(";").length;
        // Assets are copied only when the iwv entry is missing. Otherwise the existing files are
        // reused and success is reported at once.
        if (!iwv.exists()) {
            try {
                putAssetsToSDCard(activity, "ivw", savePath);
                callback.success(keywordPath, size);
            } catch (Exception e) {
                callback.fail(e.getMessage());
            }
        } else {
            callback.success(keywordPath, size);
        }
    }

    public static void showAiView() {
        Activity activity = HLibrary.getLastActivity();
        // Rewrites keyword.txt before the guard, so this happens even when the overlay is already
        // showing.
        createKeywordFile(activity);
        if (aiViewIsShow) {
            return;
        }
        //扩展View对象
        View floatexl = LayoutInflater.from(HLibrary.getLastActivity())
                .inflate(R.layout.en_floating_view_ext_iflydialog, null);


        // Expects the last activity to be an AppCompatActivity holding an IflyAiDialog fragment
        // under R.id.f_ifly. Otherwise the cast or the callback setup fails.
        IflyAiDialog f_recode = (IflyAiDialog) ((AppCompatActivity) HLibrary.getLastActivity()).getSupportFragmentManager().findFragmentById(R.id.f_ifly);
        f_recode.setIflyResultCallback(new IflyResultCallback() {
            @Override
            public void success(VoiceToTextModel voiceToTextModel) {
                IflyAiUtils.dealWith(HLibrary.getLastActivity(), voiceToTextModel, new IflyAiAssHandleCallBack() {
                    @Override
                    public void showMessage(String msg) {
                        f_recode.showResult(msg);
                    }

                    @Override
                    public void fail(String msg) {
                        f_recode.showResult(msg);
                    }

                    @Override
                    public void close() {
                        // The same teardown as the dialog's close and the overlay click: dismiss,
                        // clear the flag, detach the overlay and restart listening in the captured
                        // activity.
                        f_recode.dismiss();
                        aiViewIsShow = false;
                        ((ViewGroup) floatexl.getParent()).removeView(floatexl);
                        iflyAudio(activity);
                    }
                });
            }

            @Override
            public void close() {
                f_recode.dismiss();
                aiViewIsShow = false;
                ((ViewGroup) floatexl.getParent()).removeView(floatexl);
                iflyAudio(activity);
            }
        });

        //关闭后台自动唤醒
        if (null != ivwHelper) {
            // Wake listening stops while the overlay is up. It restarts through iflyAudio when the
            // overlay closes.
            ivwHelper.stopAudioRecord();
        }


        floatexl.setOnClickListener(v -> {
            f_recode.dismiss();
            aiViewIsShow = false;
            ((ViewGroup) floatexl.getParent()).removeView(floatexl);
            iflyAudio(activity);
        });

        HLibrary.getLastActivity().addContentView(floatexl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        aiViewIsShow = true;
    }


    //把assets中的资源复制到目标目录

    static void putAssetsToSDCard(Context context, String assetsPath, String targetPath) throws Exception {
        // Walks an asset tree recursively. A path whose listing is non-empty counts as a directory
        // and is mirrored under targetPath; anything else is copied as a file.
        AssetManager assetManager = context.getAssets();
        String[] list = assetManager.list(assetsPath);
        if (list.length > 0) {
            //目录
            String targetDir = targetPath + File.separator + assetsPath;
            File targetFile = new File(targetDir);
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            for (String item : list) {
                putAssetsToSDCard(context, assetsPath + File.separator + item, targetDir);
            }
        } else {
            //文件
            InputStream is = assetManager.open(assetsPath);
            byte[] buffer = new byte[1024];
            int byteCount;
            // The output name is the part of the asset path from its last '/' onward.
            File outFile = new File(targetPath + File.separator + assetsPath.substring(assetsPath.lastIndexOf('/')));
            // Files that already exist are left unchanged, so a repeat copy does not overwrite
            // them. New files are copied through a 1024-byte buffer.
            if (!outFile.exists()) {
                outFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(outFile);
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                fos.close();
            }
            is.close();
        }
    }

    /**
     * 创建热词文件
     *
     * @param activity
     */
    private static String createKeywordFile(Activity activity) {
        //每次重新生成keyword.txt
        File tempFile = new File(activity.getExternalFilesDir(""), "keyword.txt");
        if (tempFile.exists()) {
            // keyword.txt is deleted and recreated on every call, so it always matches the keyword
            // field.
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
            // Written in GBK rather than the platform default. Any failure is only printed, and
            // the path is returned either way.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile), Charset.forName("GBK")));
            writer.write(keyword);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempFile.getAbsolutePath();
    }

    public interface IflyCallBack {
        void success(String filePath, int size);

        void fail(String msg);
    }
}
