/*
 * Holder for the editor-choice section, with two pagers, pager and pager2, and a TabTextView
 * strip, all bound from R.id values through EditorChoiceViewHolder$$ViewInjector.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.widget.TabTextView;

public class EditorChoiceViewHolder extends ViewHolder {
    @InjectView(R.id.pager)
    public ViewPager pager;
    @InjectView(R.id.pager2)
    public ViewPager pager2;
    @InjectView(R.id.tabs)
    public TabTextView tabs;
    public EditorChoiceViewHolder(View view) {
        super(view);
    }
}
