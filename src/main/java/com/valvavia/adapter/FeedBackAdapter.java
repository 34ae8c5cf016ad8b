/*
 * Feeds a ListView of feedback requests, showing each one's creation date and description. It
 * builds rows from resources looked up by name and keeps their text views in a FeedBackViewHolder
 * attached as the row's tag, so recycled rows skip inflation and lookup. The backing list is used
 * as given, so callers change rows by changing that list.
 */
package com.valvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavia.model.Request;
import com.valvavia.utils.ResourceIDFinder;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

	private Context context;
	private List<Request> list;

	public FeedBackAdapter(List<Request> list, Context context) {
		this.list = list;
		this.context = context;
		// getView looks up the row layout and view ids by name, so the finder is initialised here
		// before any row is built.
		ResourceIDFinder.init(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Request getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FeedBackViewHolder viewHolder;
		// A null view means nothing can be recycled. The row is inflated once and its views are
		// cached in the tag; otherwise the cached holder is reused.
		if (view == null) {
			viewHolder = new FeedBackViewHolder(this);
			view = LayoutInflater.from(context).inflate(ResourceIDFinder.getResLayoutID("look_feed_back_listview_item"),
					null, false);
			viewHolder.date = (TextView) view.findViewById(ResourceIDFinder.getResIdID("look_feed_back_listitem_date"));
			viewHolder.title = (TextView) view.findViewById(ResourceIDFinder.getResIdID("look_feed_back_listitem_title"));
			view.setTag(viewHolder);
		} else {
			viewHolder = (FeedBackViewHolder) view.getTag();
		}
		// Text is set on every call, including for recycled rows, so a reused row never shows
		// stale data.
		Request request = getItem(position);
		viewHolder.date.setText(request.getCreated_at());
		viewHolder.title.setText(request.getDescription());
		return view;
	}

}
