/*
 * Saves a bitmap to the device gallery under a time-stamped title. insertImage returns null on
 * failure, and any exception is printed and reported as false.
 */
package com.mirelor.cmyj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class ImgUtils {

    /**
     * 保存图片到相册，成功返回 true
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        try {
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "qrcode_" + System.currentTimeMillis(), null) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
