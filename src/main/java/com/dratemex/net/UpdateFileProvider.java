package com.dratemex.net;

import androidx.core.content.FileProvider;

/**
 * 打开安装包需要的 FileProvider
 */
public class UpdateFileProvider extends FileProvider {
}
