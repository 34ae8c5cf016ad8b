package cn.com.obvotor.gamestore.api.tools;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
