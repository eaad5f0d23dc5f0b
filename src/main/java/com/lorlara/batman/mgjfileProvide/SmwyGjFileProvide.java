package com.lorlara.batman.mgjfileProvide;

import android.support.v4.content.FileProvider;

/**
 * 文件提供者
 */

public class SmwyGjFileProvide extends  FileProvider{
}
