/*
 * Holds the pager, tab indicator, title, rating bar and start view of one local game list entry,
 * and the superclass constructor fills these public fields from the given view.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

import com.viewpagerindicator.LinePageIndicator;

public class LocalGameListViewHolder extends ViewHolder {
    @InjectView(R.id.pager) public ViewPager pager;
    @InjectView(R.id.tabs) public LinePageIndicator tabs;
    @InjectView(R.id.title) public TextView        title;
    @InjectView(R.id.ratting) public RatingBar     ratting;
    /**
     * Typed as a plain View, so the start_game element may be any kind of view.
     */
    @InjectView(R.id.start_game) public View       start;

    public LocalGameListViewHolder(View view) {
        super(view);
    }
}
