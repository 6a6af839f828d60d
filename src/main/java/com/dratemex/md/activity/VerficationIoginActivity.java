package com.dratemex.md.activity;

import com.dratemex.mvp.plugin.VerficationLoginPlugin;

/**
 * 验证登陆界面
 */
public class VerficationIoginActivity extends VerficationLoginPlugin {
}
