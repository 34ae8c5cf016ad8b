/*
 * Fills one comment's image grid with square thumbnails loaded through the Universal Image Loader.
 * It is created by FeedBackDetailAdapter for each comment that has attachments, and it caches each
 * cell's ImageView in a FeedBackImageViewHolder tag. Remote and local images are both shown, with
 * local paths turned into file URIs before loading.
 */
package com.valvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvavia.model.Attachment;
import com.valvavia.utils.ResourceIDFinder;
import com.valvavia.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class FeedBackImageAdapter extends BaseAdapter {

	private List<Attachment> attachments;
	private Context context;
	final FeedBackDetailAdapter adapter;

	/**
	 * The list is raw-typed, but its elements are read as Attachment objects, so callers must pass
	 * only attachments.
	 */
	public FeedBackImageAdapter(FeedBackDetailAdapter feedbackdetailadapter, List list, Context context) {
		super();
		adapter = feedbackdetailadapter;

		attachments = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return attachments.size();
	}

	@Override
	public Attachment getItem(int position) {
		return attachments.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every position reports the list size as its id; in a three-image grid each cell's id is
		// 3.
		return attachments.size();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		FeedBackImageViewHolder holder;
		if (view == null) {
			holder = new FeedBackImageViewHolder(this);
			view = LayoutInflater.from(context).inflate(ResourceIDFinder.getResLayoutID("grid_view_item"), null, false);
			holder.imageView = (ImageView) view.findViewById(ResourceIDFinder.getResIdID("image_view"));
			ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
			// Three cells fill the screen width after 48 pixels of spacing, using integer
			// division; a 1080-pixel display gives (1080 - 48) / 3 = 344. This runs only when a
			// cell is inflated, so recycled cells keep their size.
			layoutParams.width = (Utils.getDisplayWidth(context) - 48) / 3;
			layoutParams.height = (Utils.getDisplayWidth(context) - 48) / 3;
			holder.imageView.setLayoutParams(layoutParams);
			view.setTag(holder);
		} else {
			holder = (FeedBackImageViewHolder) view.getTag();
		}
		Attachment attachment = attachments.get(i);
		if (attachment.getContent_url().startsWith("http")) {
			ImageLoader.getInstance().displayImage(attachment.getContent_url(), holder.imageView);
		} else {
			ImageLoader.getInstance().displayImage("file://" + attachment.getContent_url(), holder.imageView);
		}
		return view;
	}

}
