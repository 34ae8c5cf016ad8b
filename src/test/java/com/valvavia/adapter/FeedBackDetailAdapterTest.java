package com.valvavia.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvavia.HelpdeskTestBase;
import com.valvavia.api.OnLoadDataListener;
import com.valvavia.internet.NetCloud;
import com.valvavia.internet.SDKInterface;
import com.valvavia.kf5sdk.FeedBackActivity;
import com.valvavia.kf5sdk.ImagePagerActivity;
import com.valvavia.model.Comment;
import com.valvavia.model.GlobalVariable;
import com.valvavia.model.MessageStatus;
import com.valvavia.model.Request;
import com.valvavia.modelservice.EntityBuilder;
import com.valvavia.utils.HttpUpload;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.Consumer;

public class FeedBackDetailAdapterTest extends HelpdeskTestBase {

	private MessageStatus await(Consumer<OnLoadDataListener> request) throws InterruptedException {
		MessageStatus[] result = new MessageStatus[1];
		request.accept(status -> result[0] = status);
		waitFor(() -> result[0] != null);
		return result[0];
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTicketsCommentsAndAttachments() throws Exception {
		// a ticket with an image, sent through the SDK's calls once the user has its token
		Robolectric.buildActivity(FeedBackActivity.class).setup();
		waitFor(() -> app.getBaseString() != null);
		File image = new File(app.getCacheDir(), "shot.jpg");
		Files.write(image.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		String token = JSONObject.parseObject(HttpUpload.post(SDKInterface.uploadFile("shot.jpg"), image))
				.getJSONObject("attachment").getString("token");
		String ticket = "{\"request\":{\"title\":\"t\",\"comment\":{\"content\":\"闪退\",\"uploads\":[\"" + token + "\"]}}}";
		Context context = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(0, await(l -> NetCloud.INSTANCE.sendPostRequest(context, SDKInterface.createOrderRequest(), ticket, l)).getErrorStatus());

		JSONArray requests = await(l -> NetCloud.INSTANCE.sendGetRequest(context, SDKInterface.getOrderList(), l)).getJsonObject().getJSONArray("requests");
		Request request = EntityBuilder.buildRequest(requests.getJSONObject(0));
		View row = new FeedBackAdapter(Collections.singletonList(request), context).getView(0, null, null);
		assertEquals("闪退", text(row, R.id.look_feed_back_listitem_title));
		assertEquals(request.getCreated_at(), text(row, R.id.look_feed_back_listitem_date));

		JSONArray comments = await(l -> NetCloud.INSTANCE.sendGetRequest(context,
				SDKInterface.getOrderReplyList(requests.getJSONObject(0).getString("id")), l)).getJsonObject().getJSONArray("comments");
		Comment comment = EntityBuilder.buildComment(comments.getJSONObject(0));
		row = new FeedBackDetailAdapter(context, Collections.singletonList(comment)).getView(0, null, null);
		assertEquals("闪退", text(row, R.id.feed_back_detail_content));
		assertEquals("player", text(row, R.id.feed_back_detail_name));
		assertEquals(View.INVISIBLE, row.findViewById(R.id.progressBar).getVisibility());
		GridView grid = row.findViewById(R.id.feed_back_detai_grid_view);
		assertEquals(1, grid.getAdapter().getCount());

		// a tap shows the images full screen
		grid.performItemClick(null, 0, 0);
		Intent pager = shadowOf((Activity) context).getNextStartedActivity();
		assertEquals(comment.getList().get(0).getContent_url(), pager.getStringArrayListExtra("image_urls").get(0));
		ImagePagerActivity images = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
		assertEquals("1/1", ((TextView) images.findViewById(R.id.indicator)).getText().toString());

		// a long press asks, then downloads the attachment; once it is there it says so
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载成功"));
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(GlobalVariable.SAVE + "shot.jpg").toPath()));
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertEquals("该文件已下载", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedFailedOrOfflineRequestsFail() throws Exception {
		assertEquals("服务器异常", await(l -> NetCloud.INSTANCE.sendGetRequest(app, SDKInterface.getOrderList(), l)).getMessage());
		server.stop();
		String url = "http://" + app.getHelpAddress() + "/attachments/1/a.jpg";
		assertEquals(1, await(l -> NetCloud.INSTANCE.sendGetFileRequest(app, url, "a.jpg", l)).getErrorStatus());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MessageStatus status = await(l -> NetCloud.INSTANCE.sendGetRequest(app, SDKInterface.getPostsList(), l));
		assertEquals(1, status.getErrorStatus());
		assertEquals("当前网络未连接", status.getMessage());
	}
}
