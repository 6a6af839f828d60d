/*
 * The splash the launcher, the account switcher and the notification taps open. A user cached with a
 * chosen role (isoUser) goes on to the main screen the way the login does; anyone else to the login
 * screen.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravifen.IMHelper;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.main.MainNewActivity;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.UserModel;

public class INWelcome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserModel user = EimApplication.getCurrentUser();
        if (user != null && user.getIsoUser() != null) {
            GlobalVar.assignBaseUrl(user);
            OutCommonInterface.getYXNurseConfigList(null);
            startService(new Intent(getApplicationContext(), IMChatService.class));
            IMHelper.startIMService(this);
            startActivity(new Intent(this, MainNewActivity.class));
        } else {
            startActivity(new Intent(this, LoginUIActivity.class));
        }
        finish();
    }
}
