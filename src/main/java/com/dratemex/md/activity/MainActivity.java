package com.dratemex.md.activity;

public class MainActivity extends com.dratemex.md.base.BaseActivity {
}
