package com.valvavia.adapter;

import android.widget.TextView;

class FeedBackAdapter$ViewHolder {
	TextView title;
	TextView date;

	final FeedBackAdapter adapter;

	FeedBackAdapter$ViewHolder(FeedBackAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
