package com.dratemex.md.activity;

public class DrawCreateGesturePasswordActivity extends com.dratemex.md.base.BaseActivity {
}
