package com.dratemex.md.activity;

public class DrawGuideGesturePasswordActivity extends com.dratemex.md.base.BaseActivity {
}
