/*
 * Holder for one editor-choice page whose only view, gridView, is filled from R.id.gridView by its
 * injector and is null until then.
 */
package cn.com.obvotor.gamestore.app.tools.holder;

import android.view.View;
import android.widget.GridView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class EditorChoicePageViewHolder extends ViewHolder {
    @InjectView(R.id.gridView)
    public GridView gridView;
    public EditorChoicePageViewHolder(View view) {
        super(view);
    }
}
