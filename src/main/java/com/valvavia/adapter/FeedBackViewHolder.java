/*
 * Caches the title and date views of one feedback row, and keeps a link to the owning
 * FeedBackAdapter.
 */
package com.valvavia.adapter;

import android.widget.TextView;

class FeedBackViewHolder {
	TextView title;
	TextView date;

	final FeedBackAdapter adapter;

	FeedBackViewHolder(FeedBackAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
