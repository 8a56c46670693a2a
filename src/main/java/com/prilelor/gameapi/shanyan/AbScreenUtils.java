package com.prilelor.gameapi.shanyan;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the one-key login themes.
 */
public class AbScreenUtils {

    public static int dp2px(Context context, int dp) {
        // Rounded: 10dp at density 2.75 is 27.5, which gives 28px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The screen width in pixels, or in dp when inDp is true.
     */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: 1080px at density 3 is 360dp.
        return inDp ? Math.round(dm.widthPixels / dm.density) : dm.widthPixels;
    }
}
