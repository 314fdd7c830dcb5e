/*
 * Decodes an image file into a smaller bitmap for thumbnails. It reads the image height first,
 * then picks a sample size that targets a height of about 200 pixels.
 */
package com.beltevan.homehelper.definewidget.scanpic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Utils {


    /** 获取缩小的图片
     * @param originUrl
     * @return
     */
    public static Bitmap AbbreviationsIcon(String originUrl)
    {
        Bitmap bitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        //仅仅解码需要的宽高即可，减少内存开支
        opts.inJustDecodeBounds = true;
        // Bounds-only pass: no pixels are decoded, and only outHeight and outWidth are filled in.
        BitmapFactory.decodeFile(originUrl, opts);
        opts.inJustDecodeBounds = false;
        float realHeight = opts.outHeight;
        // For example, a height of 1000 gives a sample size of 5. A height of 150 gives 0, which
        // is raised to 1.
        float can = realHeight / 200;
        int be  = (int)can;
        if(be <= 0)
            be = 1;
        opts.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(originUrl, opts);
        // Returns null when the file cannot be decoded.
        if (bitmap == null)
            return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        System.out.println(w + "   " + h);
        return bitmap;
    }
}
