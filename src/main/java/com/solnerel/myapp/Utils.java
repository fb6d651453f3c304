package com.solnerel.myapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Utils {

    /**
     * Decodes a stored photo blob; gives null when the bytes are not an image.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
