package com.dratemex.md.activity;

public class DrawUnlockGesturePasswordActivity2 extends com.dratemex.md.base.BaseActivity {
}
