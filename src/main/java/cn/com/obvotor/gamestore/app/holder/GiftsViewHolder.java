/*
 * Shows one gift and lets the user take it. A tap opens the login screen when no access token
 * exists. Otherwise it either opens a dialog to enter a code or requests a key through
 * ApiManager.applyGiftKey. The request's success handler and onSuceesApplyGiftKey both switch the
 * button to its taken text and disable it. setGift must run before any tap, since both paths read
 * gift.id.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.api.interf.ComboInterface;
import cn.com.obvotor.gamestore.api.tools.DialogUtil;
import cn.com.obvotor.gamestore.api.type.Gift;
import cn.com.obvotor.gamestore.api.type.GiftKey;
import cn.com.obvotor.gamestore.app.activity.login.LoginActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GiftsViewHolder extends ViewHolder implements ComboInterface {
    public TextView tvName;
    public TextView tvDesc;
    public Button btnTake;

    private Gift gift;

    public GiftsViewHolder(View view) {
        super(view);
    }

    public void clickTake(View view) {
        if (ApiManager.hasAccessToken()) {
            // When isUseGcode is true, the dialog receives this holder as its ComboInterface
            // callback, so a success reported through that interface lands in
            // onSuceesApplyGiftKey.
            if (gift.isUseGcode()) {
                //礼品码为手动输入，弹出礼品码输入页面
                DialogUtil.createApplyGiftKeyDialog(view.getContext(), gift.id, this).show();
            } else {
                //通过数据加载礼品码
                applyGiftKey(view.getContext());
            }
        } else {
            //打开登陆页面
            Context context = view.getContext();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 生成礼品码
     */
    private void applyGiftKey(final Context ctx) {
        // The progress dialog is shown before subscribing and is dismissed in both the success
        // handler and the error handler.
        final ProgressDialog progressDialog = DialogUtil.createProgressDialog(ctx, R.string.submitting);
        progressDialog.show();
        // observeOn moves both callbacks to the Android main thread, where the button updates and
        // the Toast run.
        ApiManager.applyGiftKey(gift.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GiftKey>() {
                               @Override
                               public void call(GiftKey giftKey) {
                                   // The returned GiftKey is not displayed. The button switches to
                                   // its taken text and is disabled so the gift cannot be taken
                                   // again from this row.
                                   btnTake.setText(R.string.gift_taken);
                                   btnTake.setEnabled(false);
                                   progressDialog.dismiss();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showApplyError(throwable);
                                progressDialog.dismiss();
                            }

                            // Only a GameStoreException supplies the toast text. For any other
                            // throwable, msg stays null.
                            private void showApplyError(Throwable exception) {
                                String msg = null;
                                if (exception instanceof GameStoreException) {
                                    msg = exception.getMessage();
                                }
                                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * 申领礼品码成功
     */
    @Override
    public void onSuceesApplyGiftKey(GiftKey giftKey) {
        btnTake.setText(R.string.gift_taken);
        btnTake.setEnabled(false);
    }

    /**
     * Replaces the gift that clickTake and applyGiftKey act on. The button's text and enabled
     * state are not reset here.
     */
    public void setGift(Gift gift) {
        this.gift = gift;
    }
}
