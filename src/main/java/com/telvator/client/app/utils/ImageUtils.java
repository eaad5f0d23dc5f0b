package com.telvator.client.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image files under Constant.IMAGEPATH (avatar, app icons, start/about images) and
 * Constant.H5IMAGEPATH (H5 photos and their thumbnails).
 */
public class ImageUtils {
    private static final int PHOTO_SIZE = 1280;
    private static final int THUM_SIZE = 200;

    public static String getImagePath(String name) {
        return Constant.IMAGEPATH + "/" + name;
    }

    public static String getH5ImagePath(String name) {
        return Constant.H5IMAGEPATH + "/" + name;
    }

    public static String getH5ImageThumPath(String name) {
        return Constant.H5IMAGEPATH + "/thum_" + name;
    }

    /** A new photo name; the caller adds the extension. */
    public static String getImageName(Context context) {
        return "IMG_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static void base64ToImage(String base64, String path) {
        try (OutputStream out = openOutput(path)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void base64ToBitmap(String base64, String path) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            save(bitmap, path, 100);
        }
    }

    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Shrinks an H5 photo in place and writes its thumbnail. */
    public static void compressAndSave(Context context, String imageName) {
        String path = getH5ImagePath(imageName);
        int degree = readPictureDegree(path);
        Bitmap photo = decode(path, PHOTO_SIZE);
        if (photo != null) {
            if (degree != 0) {
                photo = rotaingImageView(degree, photo);
            }
            save(photo, path, 80);
        }
        Bitmap thum = decode(path, THUM_SIZE);
        if (thum != null) {
            save(thum, getH5ImageThumPath(imageName), 80);
        }
    }

    /**
     * Downloads a start or about image in the background; when saved, its name goes to the
     * preference StartBG or AboutBG that the start and about screens read.
     */
    public static void downloadImage(final Context context, final String url, final String fileName, final SharedPreferences prefs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getImageURI(context, url, fileName) != null) {
                    prefs.edit().putString(fileName.endsWith("_AboutBG") ? Constant.ABOUT_BG : Constant.START_BG, fileName).apply();
                }
            }
        }).start();
    }

    /** Shows an app icon: from the cache or its file, else the default while it downloads. */
    public static void handleIconImage(Context context, String iconUrl, String actions, ImageView imageView, int defaultRes) {
        String path = getImagePath(actions);
        Bitmap bitmap = ImageCache.getInstance().get(path);
        if (bitmap == null && new File(path).exists()) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                ImageCache.getInstance().put(path, bitmap);
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(defaultRes);
            new AsyncImageTask(context, actions, imageView).execute(iconUrl);
        }
    }

    /** Downloads url to getImagePath(name) unless present; null when that fails. */
    public static Uri getImageURI(Context context, String url, String name) {
        File file = new File(getImagePath(name));
        if (!file.exists()) {
            try (InputStream in = new URL(url).openStream(); OutputStream out = openOutput(file.getPath())) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
        }
        return Uri.fromFile(file);
    }

    private static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > maxSize) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    private static void save(Bitmap bitmap, String path, int quality) {
        try (OutputStream out = openOutput(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static OutputStream openOutput(String path) throws IOException {
        new File(path).getParentFile().mkdirs();
        return new FileOutputStream(path);
    }
}
