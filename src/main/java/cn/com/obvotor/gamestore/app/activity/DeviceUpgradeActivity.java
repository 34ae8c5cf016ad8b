package cn.com.obvotor.gamestore.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.ApiManager;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.type.LogPadUpgrade;
import cn.com.obvotor.gamestore.api.type.OtaInfo;
import cn.com.obvotor.gamestore.app.pad.PadServiceBinder;

import com.obvotor.pad.PadInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 手柄固件升级 (opened from the device page with the pad, "intent.json", and its newer firmware, "intent.json.2"):
 * downloads the firmware, checks its md5, hands it to the pad service for the pad and logs the upgrade
 * (POST /log/firmware); RESULT_OK once the pad took it.
 */
public class DeviceUpgradeActivity extends BaseActivity {

    private PadInfo padInfo;
    private OtaInfo otaInfo;
    private View upgradeButton;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_upgrade);
        ButterKnife.inject(this);
        titleText.setText(R.string.device_upgrade);
        hideButtons();

        padInfo = gson.fromJson(getIntent().getStringExtra("intent.json"), PadInfo.class);
        otaInfo = gson.fromJson(getIntent().getStringExtra("intent.json.2"), OtaInfo.class);
        ((TextView) findViewById(R.id.tv_upgrade_version)).setText(getString(R.string.device_upgrade_version,
                padInfo.getName(), CommonUtils.formatVersion(padInfo.getVersion()),
                CommonUtils.formatVersion(otaInfo.getVersion())));
        ((TextView) findViewById(R.id.tv_upgrade_desc)).setText(otaInfo.getDescription());
        statusText = (TextView) findViewById(R.id.tv_upgrade_status);
        upgradeButton = findViewById(R.id.btn_upgrade);
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickUpgrade();
            }
        });
    }

    void clickUpgrade() {
        upgradeButton.setEnabled(false);
        statusText.setText(R.string.device_upgrade_downloading);
        fetchFirmware(otaInfo).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] firmware) {
                        sendFirmware(firmware);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        upgradeFailed();
                    }
                });
    }

    void sendFirmware(byte[] firmware) {
        if (!PadServiceBinder.getInstance(this).startOtaUpdate(padInfo.getMac(), firmware)) {
            upgradeFailed();
            return;
        }
        LogPadUpgrade log = new LogPadUpgrade();
        log.setSign(padInfo.getMac());
        log.setVersion(otaInfo.getVersion());
        log.setUpgrade_time(System.currentTimeMillis() / 1000);
        ApiManager.logFirmware(log).subscribe(new Action1<Void>() {
            @Override
            public void call(Void ignored) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable ignored) {
            }
        });
        showToast(getString(R.string.device_upgrade_done));
        setResult(RESULT_OK);
        finish();
    }

    private void upgradeFailed() {
        statusText.setText(R.string.device_upgrade_failed);
        upgradeButton.setEnabled(true);
    }

    /** The firmware file, when its md5 is the one the server gave. */
    static Observable<byte[]> fetchFirmware(final OtaInfo info) {
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    byte[] firmware = out.toByteArray();
                    String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(firmware)));
                    if (info.getFileMd5() != null && !info.getFileMd5().equalsIgnoreCase(md5)) {
                        throw new IOException("firmware md5 " + md5);
                    }
                    subscriber.onNext(firmware);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
