/*
 * Holder for the special game-choice section, with one pager and a tabs field typed as TextView,
 * both bound from R.id values by its injector.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class GameChoiceSpecialViewHolder extends ViewHolder {

    @InjectView(R.id.pager)
    public ViewPager pager;
    @InjectView(R.id.tabs)
    public TextView tabs;

    public GameChoiceSpecialViewHolder(View itemView) {
        super(itemView);
    }

}
