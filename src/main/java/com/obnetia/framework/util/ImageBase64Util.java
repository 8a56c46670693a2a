/*
 * Turns Base64 text into images: decode gives a Bitmap, and toNinePathDrawable combines a Base64
 * image with a Base64 nine-patch chunk into a NinePatchDrawable. Both methods are static
 * synchronized, so calls on the class run one at a time.
 */
package com.obnetia.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Base64;

/**
 * base64 图片解码
 */
public class ImageBase64Util {

    /**
     * Returns null when the input is null or when the decoded bytes are not an image that
     * BitmapFactory can read. Malformed Base64 makes Base64.decode throw IllegalArgumentException.
     */
    public synchronized static Bitmap decode(String base64) {
        Bitmap bitmap = null;
        if (base64 != null) {
            byte[] buffer = Base64.decode(base64, Base64.DEFAULT);
            if (buffer != null) {
                bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            }
        }
        return bitmap;
    }

    /**
     * Returns null when the context is null, when either string is empty, or when the image does
     * not decode. The decoded chunk bytes are passed to NinePatch, with a null name.
     */
    public synchronized static NinePatchDrawable toNinePathDrawable(Context context,
                                                                    String image,
                                                                    String chunk) {
        NinePatchDrawable ninePatchDrawable = null;
        if (context != null) {
            try {
                if (StringUtil.isEmpty(image) || StringUtil.isEmpty(chunk)) {
                    return ninePatchDrawable;
                }
            } catch (Throwable throwable) {
                return ninePatchDrawable;
            }
            Bitmap bitmap = decode(image);
            if (bitmap != null) {
                byte[] buffer = Base64.decode(chunk, Base64.DEFAULT);
                if (buffer != null) {
                    NinePatch ninePatch = new NinePatch(bitmap, buffer, null);
                    ninePatchDrawable = new NinePatchDrawable(context.getResources(), ninePatch);
                }
            }
        }
        return ninePatchDrawable;
    }
}
