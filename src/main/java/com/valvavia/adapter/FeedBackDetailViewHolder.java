/*
 * Caches one comment row's text views, image grid and progress bar, and keeps a link to the
 * FeedBackDetailAdapter that owns it.
 */
package com.valvavia.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvavia.view.NoScrollGridView;

class FeedBackDetailViewHolder {
	/** 问题内容 */
	TextView tvContent,
	  /** 问题日期 */
    	tvDate,
	   /** 用户姓名 */
        tvName;

	NoScrollGridView gridView;
	ProgressBar progressBar;

	final FeedBackDetailAdapter adapter;

	FeedBackDetailViewHolder(FeedBackDetailAdapter feedbackdetailadapter){
		super();
		adapter = feedbackdetailadapter;
	}
}
