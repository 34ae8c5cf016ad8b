/*
 * Opens the full-screen image pager when a thumbnail in a comment's grid is tapped. It collects
 * the URLs of all the comment's attachments in order and sends them with the tapped position, so
 * the pager can start on that image and page through the rest. The owning FeedBackDetailAdapter
 * supplies the context.
 */
package com.valvavia.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvavia.kf5sdk.ImagePagerActivity;
import com.valvavia.model.Attachment;

import java.util.ArrayList;
import java.util.List;

class FeedBackImageClickListener implements AdapterView.OnItemClickListener {

	private List<Attachment> list;
	final FeedBackDetailAdapter adapter;

	public FeedBackImageClickListener(FeedBackDetailAdapter feedbackdetailadapter, List list) {
		super();
		adapter = feedbackdetailadapter;

		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		List<String> uris = new ArrayList<String>();
		for (int j = 0; j < list.size(); j++) {
			Attachment attachment = list.get(j);
			uris.add(attachment.getContent_url());
		}
		Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
		intent.putExtra("image_index", i);
		intent.putStringArrayListExtra("image_urls", (ArrayList<String>) uris);
		adapter.context.startActivity(intent);
	}

}
