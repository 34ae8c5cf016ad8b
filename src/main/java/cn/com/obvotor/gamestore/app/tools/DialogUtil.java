package cn.com.obvotor.gamestore.app.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The older screens' dialogs: the ones of api.tools.DialogUtil.
 */
public class DialogUtil {

    public static ProgressDialog getProgressDialog(Context context, int messageId) {
        return cn.com.obvotor.gamestore.api.tools.DialogUtil.createProgressDialog(context, messageId);
    }
}
