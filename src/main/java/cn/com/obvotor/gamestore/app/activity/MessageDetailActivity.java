/*
 * Shows one message's detail page in a web view. newIntent passes the message as JSON under
 * message.in.list, and onCreate parses it back and loads its detailUrl.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Message;

public class MessageDetailActivity extends FullScreenActivity {

    @InjectView(R.id.web)
    WebView webView;

    Message message;

    public static Intent newIntent(Context context, Message item) {

        Intent intent = new Intent();
        intent.setClass(context, MessageDetailActivity.class);
        intent.putExtra("message.in.list", gson.toJson(item));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_detail);
        message = gson.fromJson(getIntent().getStringExtra("message.in.list"), Message.class);
        // A null or empty detailUrl leaves the web view without any page loaded.
        if (!TextUtils.isEmpty(message.detailUrl)) {
            webView.loadUrl(message.detailUrl);

        }

    }
}
