/*
 * Lets the user draw a handwritten signature on a SingerView and returns the saved image path to
 * the caller. The base class inflates the layout and init binds the signature view. The clean
 * button wipes the pad. The confirm menu item asks for storage permission, saves the drawing to
 * the gallery as a JPEG and finishes with RESULT_OK, passing the path under "signPath". No
 * presenter is used.
 */
package com.dratemex.mvp.plugin.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.hjq.permissions.XXPermissions;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.R;
import com.dratemex.utils.PermissionImp;
import com.dratemex.utils.UtilTips;
import com.dratemex.widget.SingerView;

public class NewVueSignActivity extends BaseExtActivity implements View.OnClickListener {
    private SingerView singerview;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_vuesign;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("手写签名");
        // init must run before any click or menu handler, because they all use singerview.
        init();
        findViewById(R.id.cleanpoint).setOnClickListener(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, since this screen makes no requests.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sign, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        // The clean button is the only view given this listener, so any click here clears the pad
        // and redraws it.
        singerview.invalidate();
        singerview.clearPait();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // 完成 存储到系统相册同时将图片路径传回页面
        if (item.getItemId() == R.id.okpoint) {
            // Nothing happens unless every requested storage permission is granted, because the
            // callback acts only when all is true.
            XXPermissions.with(this).permission(PermissionImp.Group.STORAGE).request((permissions, all) -> {
                if (all) {
                    // getTouched tells whether anything was drawn; an untouched pad is refused
                    // with a tip and the screen stays open.
                    if (!singerview.getTouched()) {
                        UtilTips.showTips("无签名，请先签名");
                    } else {
                        // Saves at JPEG quality 50. On success the path from getPath goes back to
                        // the caller and the activity closes; otherwise a failure tip is shown.
                        if (Boolean.valueOf(singerview.saveToGallery("qianmingaaa.jpg", "s", Bitmap.CompressFormat.JPEG,
                                50))) {
                            Intent intent = new Intent();
                            // 把图片的路径自定回传回去
                            intent.putExtra("signPath", singerview.getPath());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            UtilTips.showTips("签名失败");
                        }
                    }
                }
            });
        }
        // Every item, the confirm item included, is also passed to the base handler.
        return super.onMenuItemClick(item);
    }

    public void init() {
        singerview = (SingerView) findViewById(R.id.singerview);
    }
}
