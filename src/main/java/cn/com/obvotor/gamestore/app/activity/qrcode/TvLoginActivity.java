/*
 * Confirms a login from a scanned QR code link, as the class comment says. newIntent packs the
 * link into the launching intent. onCreate reads it back and has RequestUtil parse it into
 * mapRequest. The confirm button sends the type and code values from mapRequest through
 * GameStoreApi.tvLogin behind a progress dialog. Success closes the screen, a timeout error swaps
 * to the invalid-code panel, and any other error also closes it. The rescan button closes with
 * RESULT_OK.
 */
package cn.com.obvotor.gamestore.app.activity.qrcode;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreApi;
import cn.com.obvotor.gamestore.api.exception.GameStoreException;
import cn.com.obvotor.gamestore.app.activity.FullScreenActivity;
import cn.com.obvotor.gamestore.app.tools.DialogUtil;
import cn.com.obvotor.gamestore.app.tools.RequestUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 手机扫描二维码登录电视
 */
public class TvLoginActivity extends FullScreenActivity {

    private String url;
    /**
     * Parameters parsed from url by getType. clickLogin expects entries under the keys type and
     * code.
     */
    private Map mapRequest;

    @InjectView(R.id.qrcode_invalid)
    public LinearLayout qrInvalid;

    @InjectView(R.id.confirm_login)
    public LinearLayout confirmLogin;

    /**
     * The extra key used here must match the one initData reads back.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, TvLoginActivity.class);
        intent.putExtra("qrcode.url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_tvlogin);

        initData();
        try {
            // The parsed URL is discarded. A malformed link only prints a stack trace, and the
            // screen still opens.
            new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    private void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("qrcode.url");
            getType();
        }
    }

    /**
     * 参数
     */
    private void getType() {
        mapRequest = RequestUtil.URLRequest(url);
    }

    /**
     * The confirm and invalid panels are shown one at a time, and these two methods switch between
     * them.
     */
    private void setConfirmUI() {
        confirmLogin.setVisibility(View.VISIBLE);
        qrInvalid.setVisibility(View.GONE);
    }

    private void setQrInvalidUI() {
        confirmLogin.setVisibility(View.GONE);
        qrInvalid.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_login_confirm)
    void clickLogin() {

        final ProgressDialog dialog = DialogUtil.getProgressDialog(this, R.string.running);
        dialog.show();
        // The result is delivered on the main thread so the callbacks can touch the dialog and the
        // views.
        GameStoreApi.tvLogin(mapRequest.get("type").toString(), mapRequest.get("code").toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                TvLoginActivity.this.finish();
                                dialog.dismiss();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dialog.dismiss();
                                if (throwable instanceof GameStoreException) {
                                    // Only this exact message text switches to the invalid-code
                                    // panel and leaves the screen open. Any other
                                    // GameStoreException closes the screen.
                                    if (throwable.getMessage().equals("二维码超时，请打开TV端重新点击登录")) {
                                        setQrInvalidUI();
                                    } else {
                                        TvLoginActivity.this.finish();
                                    }
                                } else {
                                    TvLoginActivity.this.finish();
                                }
                            }
                        }
                );
    }

    @OnClick(R.id.again_scan)
    void clickAgainScan() {
        // RESULT_OK is the only result this screen sets. The success and error paths finish
        // without one, so the caller sees RESULT_CANCELED there.
        this.setResult(RESULT_OK);
        TvLoginActivity.this.finish();
    }


}
