/*
 * Hosts the security-question screen: it replaces the action bar's title, home icon and up arrow
 * with a custom inflated title view, then shows the question layout. When a result for request
 * code 2 comes back with RESULT_OK, it sets the static SecurityQuestions.flagVerifyPassWord to 99.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dratemex.md.fragment.SecurityQuestions;
import com.dratemex.nurseinternet.R;

public class SurityQuestionNew extends AppCompatActivity {

    private ViewGroup title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a theme that supplies a support action bar; the custom view becomes its only
        // visible content.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        title = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.title_safeandsecurity, null);
        getSupportActionBar().setCustomView(title);

        setContentView(R.layout.security_dialog_choose);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 2 is acted on; other codes fall through to super unchanged.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    SecurityQuestions.flagVerifyPassWord = 99;
                }
                break;
        }
        // Calling super afterwards still lets the framework forward the result to any fragment
        // that started the request.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
