/*
 * Base activity of the AIKit demo screens.
 */
package com.iflytek.aikitdemo.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
