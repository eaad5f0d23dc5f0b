/*
 * Subclasses the support-library FileProvider without changes, giving a separate provider class.
 */
package com.lorlara.batman.fileProvide;

import android.support.v4.content.FileProvider;

public class SmwyFileProvide extends FileProvider {
}
