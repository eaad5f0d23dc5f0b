package com.evritor.workform.popupwindow.pic;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BitmapUtil {
    /**
     * Writes the bitmap as JPEG to dirPath/fileName (the folder is made) and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName, String dirPath) throws FileNotFoundException {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        try {
            out.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
