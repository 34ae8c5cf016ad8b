package com.valvavia.kf5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;

import com.valvavia.HelpdeskTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HelpCenterTypeChildActivityTest extends HelpdeskTestBase {

	private static String titleAt(ListView list, int position) {
		return ((com.valvavia.model.Post) list.getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void listsSearchesAndOpensArticlesAndContactsUs() throws Exception {
		HelpCenterTypeChildActivity activity = Robolectric.buildActivity(HelpCenterTypeChildActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.help_center_listview);
		assertEquals("文档列表", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		// logs the user in first, then lists every published article
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertTrue(app.getBaseString() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		activity.findViewById(R.id.serch_reminder_layout).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_layout_content).getVisibility());
		((EditText) activity.findViewById(R.id.search_content_edittext)).setText("数据包");
		activity.findViewById(R.id.submit_textview).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("下载的数据包放在哪里", titleAt(list, 0));

		list.performItemClick(null, 0, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpCenterTypeDetailsActivity.class.getName(), details.getComponent().getClassName());
		HelpCenterTypeDetailsActivity article = Robolectric.buildActivity(HelpCenterTypeDetailsActivity.class, details).setup().get();
		assertEquals("下载的数据包放在哪里", ((TextView) article.findViewById(R.id.title)).getText().toString());
		WebView webView = article.findViewById(R.id.help_center_details_webview);
		waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Android/obb"));
		assertEquals("2015-06-02 10:00:00", ((TextView) article.findViewById(R.id.help_center_details_date)).getText().toString());

		activity.findViewById(R.id.help_center_connect_us).performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listsTheArticlesOfOneForumWithoutLogin() throws Exception {
		Intent intent = new Intent().putExtra("id", "2").putExtra("title", "手柄");
		HelpCenterTypeChildActivity activity = Robolectric.buildActivity(HelpCenterTypeChildActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.help_center_listview);
		assertEquals("手柄", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("手柄无法连接怎么办", titleAt(list, 0));
		assertNull(app.getBaseString());
	}

	@Test
	public void serverErrorClosesTheProgressAndIsShown() throws Exception {
		server.stop();
		HelpCenterTypeChildActivity activity = Robolectric.buildActivity(HelpCenterTypeChildActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("服务器异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
	}
}
