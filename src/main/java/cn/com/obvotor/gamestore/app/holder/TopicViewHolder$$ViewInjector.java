/*
 * Fills a TopicViewHolder's nine views from source: the type and title labels, the summary block,
 * the recent poster, recent time and post count texts, and the line, divider and blank views used
 * at list edges. All are required, so inject throws with the field name if the layout lacks any of
 * them. reset nulls each field. The fields are package-private, which works because this class is
 * in the same package.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class TopicViewHolder$$ViewInjector  {
	public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.holder.TopicViewHolder target, Object source) {
		target.tvType = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.tv_type, "field 'tvType'");
		target.tvTitle = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.tv_title, "field 'tvTitle'");
		target.layoutSummary = finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.layout_summary, "field 'layoutSummary'");
		target.tvRecentPostUser = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.tv_recent_post_user, "field 'tvRecentPostUser'");
		target.tvRecentPostTime = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.tv_recent_post_time, "field 'tvRecentPostTime'");
		target.tvPostCount = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.tv_post_count, "field 'tvPostCount'");
		target.line = finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.line, "field 'line'");
		target.divider = finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.divider, "field 'divider'");
		target.blank = finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.blank, "field 'blank'");
	}

	public static void reset(TopicViewHolder target) {
		target.tvType = null;
		target.tvTitle = null;
		target.layoutSummary = null;
		target.tvRecentPostUser = null;
		target.tvRecentPostTime = null;
		target.tvPostCount = null;
		target.line = null;
		target.divider = null;
		target.blank = null;
	}
}
