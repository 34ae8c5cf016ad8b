package com.valvavia.adapter;

import android.widget.ImageView;

class FeedBackDetailAdapter$ImageAdapter$ViewHolder {
	ImageView imageView;

	final com.valvavia.adapter.FeedBackDetailAdapter$ImageAdapter imageAdapter;

	FeedBackDetailAdapter$ImageAdapter$ViewHolder(FeedBackDetailAdapter$ImageAdapter imageAdapter) {
		super();
		this.imageAdapter = imageAdapter;
	}
}
