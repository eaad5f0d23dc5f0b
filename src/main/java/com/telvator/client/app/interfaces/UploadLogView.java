/*
 * Single callback reporting an uploaded log file with an integer status.
 */
package com.telvator.client.app.interfaces;

import com.telvator.client.app.base.BaseView;

import java.io.File;

public interface UploadLogView extends BaseView {
    void uploadLogSuccess(File file, int status);

}
