package com.solnerel.myapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    /**
     * Decodes a stored photo blob; gives null when the bytes are not an image.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * The state of one network type; a type the device does not have, such as mobile on a
     * Wi-Fi-only tablet, has no network info and counts as disconnected.
     */
    public static NetworkInfo.State getState(ConnectivityManager connec, int networkType) {
        NetworkInfo info = connec.getNetworkInfo(networkType);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }
}
