package com.valvavia.adapter;

import android.widget.ImageView;

class FeedBackImageViewHolder {
	ImageView imageView;

	final com.valvavia.adapter.FeedBackImageAdapter imageAdapter;

	FeedBackImageViewHolder(FeedBackImageAdapter imageAdapter) {
		super();
		this.imageAdapter = imageAdapter;
	}
}
