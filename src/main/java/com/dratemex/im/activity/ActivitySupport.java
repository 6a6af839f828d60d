package com.dratemex.im.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older IM screens: gives them the application object, where they register
 * themselves.
 */
public class ActivitySupport extends AppCompatActivity {

    public EimApplication getEimApplication() {
        return (EimApplication) getApplication();
    }
}
