package com.dratemex.md.activity;

import com.dratemex.md.base.BaseActivity;

/**附件下载
 */
public class FileAffixDownloadActivity extends BaseActivity {
}
