/*
 * Activity with no behaviour of its own: onCreate only forwards to BaseActivity.
 */
package com.iflytek.aikitdemo

import android.os.Bundle
import com.iflytek.aikitdemo.base.BaseActivity

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
