package cn.com.obvotor.gamestore.api.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.interf.ComboInterface;
import cn.com.obvotor.gamestore.api.type.GiftKey;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DialogUtil {

    public static ProgressDialog createProgressDialog(Context context, int messageId) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        dialog.setCancelable(false);
        return dialog;
    }

    /** Asks for the gift's code, then takes a key with it and hands the key to the listener. */
    public static Dialog createApplyGiftKeyDialog(final Context context, final long giftId, final ComboInterface listener) {
        final EditText codeEdit = new EditText(context);
        codeEdit.setHint(R.string.gift_code_hint);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.gift_code_title)
                .setView(codeEdit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiManager.applyGiftKeyWithCode(giftId, codeEdit.getText().toString().trim())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<GiftKey>() {
                                    @Override
                                    public void call(GiftKey giftKey) {
                                        listener.onSuceesApplyGiftKey(giftKey);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        CommonUtils.showToast(context, String.valueOf(throwable.getMessage()));
                                    }
                                });
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
