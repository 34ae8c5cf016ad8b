/*
 * Forum topic row holder. setData fills the labels for one Topic and sets the spacing views from
 * the row's position in a list of the given size. The click listener passed in is set on the whole
 * row, and because setData stores the Topic as the row's tag, that listener can read the tapped
 * topic from the view.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.TimeUtil;
import cn.com.obvotor.gamestore.api.type.Topic;

public class TopicViewHolder extends RecyViewHolder {
	TextView tvType;
	TextView tvTitle;
	View layoutSummary;
	TextView tvRecentPostUser;
	TextView tvRecentPostTime;
	TextView tvPostCount;
	View line;
	View divider;
	View blank;

	View itemView;
	private Context mContext;

	public TopicViewHolder(View itemView, View.OnClickListener onClickListener) {
		super(itemView);
		this.itemView = itemView;
		this.mContext = itemView.getContext();

		// Set directly on the item view because the one-argument super constructor registers no
		// listener.
		itemView.setOnClickListener(onClickListener);

		ButterKnife.inject(this, itemView);
	}

	/**
	 * Sticky topics get the sticky label, colours and background, and the summary is hidden. Other
	 * topics show the type name and a summary whose poster is getRecentUserName when recentPost
	 * exists, else a non-empty origin, else the author's nickname.
	 */
	public void setData(Topic topic, boolean sticky, int position, int size) {
		itemView.setTag(topic);
		tvTitle.setText(topic.title);
		if (sticky) {
			tvType.setText(R.string.topic_sticky);
			tvType.setTextColor(mContext.getResources().getColor(R.color.topic_type_sticky));
			tvType.setBackgroundResource(R.drawable.bg_topic_type_sticky);
			layoutSummary.setVisibility(View.GONE);
		} else {
			tvType.setText(topic.getTypeName());
			tvType.setTextColor(mContext.getResources().getColor(R.color.topic_type_selected));
			tvType.setBackgroundResource(R.drawable.bg_topic_type_selected);
			layoutSummary.setVisibility(View.VISIBLE);
			if (topic.recentPost != null) {
				tvRecentPostUser.setText(topic.getRecentUserName());
			} else {
				if(!TextUtils.isEmpty(topic.origin)) {
					tvRecentPostUser.setText(topic.origin);
				} else if(topic.user != null){
					tvRecentPostUser.setText(topic.user.getNickName());
				}
			}
			// ltime is treated as seconds. Multiplying by 1000L keeps the product a long; for
			// example, 1,500,000,000 becomes 1,500,000,000,000 ms, far beyond int range.
			tvRecentPostTime.setText(TimeUtil.formatRelativeTime(mContext, topic.ltime * 1000L));
			tvPostCount.setText(String.valueOf(topic.postCount));
		}
		if(position == 0) {
			blank.setVisibility(View.VISIBLE);
		} else {
			blank.setVisibility(View.GONE);
		}

		// For the last row, such as position 2 when size is 3, the divider is hidden and the line
		// shows only for sticky rows. Every other row shows the divider without the line.
		if(position + 1 == size) {
			line.setVisibility(sticky? View.VISIBLE : View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.GONE);
			divider.setVisibility(View.VISIBLE);

		}

	}
}
