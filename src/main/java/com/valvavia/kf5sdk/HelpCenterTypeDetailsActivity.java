package com.valvavia.kf5sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvavia.api.OnLoadDataListener;
import com.valvavia.internet.NetCloud;
import com.valvavia.internet.SDKInterface;
import com.valvavia.model.MessageStatus;
import com.valvavia.model.Post;
import com.valvavia.modelservice.EntityBuilder;
import com.valvavia.utils.ResourceIDFinder;
import com.valvavia.view.MessageBox;

/** A help article: extras "id" and "title"; loads the post and shows its date and HTML content. */
public class HelpCenterTypeDetailsActivity extends Activity implements View.OnClickListener {

	private TextView tvDate;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResourceIDFinder.init(this);
		setContentView(ResourceIDFinder.getResLayoutID("activity_help_center_details"));
		((TextView) findViewById(ResourceIDFinder.getResIdID("title"))).setText(getIntent().getStringExtra("title"));
		findViewById(ResourceIDFinder.getResIdID("return_img")).setOnClickListener(this);
		tvDate = (TextView) findViewById(ResourceIDFinder.getResIdID("help_center_details_date"));
		webView = (WebView) findViewById(ResourceIDFinder.getResIdID("help_center_details_webview"));
		NetCloud.INSTANCE.sendGetRequest(this, SDKInterface.getDocumentDetail(getIntent().getStringExtra("id")),
				new OnLoadDataListener() {
					@Override
					public void onLoadData(MessageStatus status) {
						if (status.getErrorStatus() == 0 && status.getJsonObject() != null) {
							Post post = EntityBuilder.buildPost(status.getJsonObject().getJSONObject("post"));
							tvDate.setText(post.getCreate_at());
							webView.loadDataWithBaseURL(null, post.getContent(), "text/html", "UTF-8", null);
						} else {
							new MessageBox(HelpCenterTypeDetailsActivity.this).setTitle("温馨提示")
									.setMessage(status.getMessage()).setButton1("确定", null).show();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
