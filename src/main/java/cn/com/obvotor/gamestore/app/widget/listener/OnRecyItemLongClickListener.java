/*
 * Callback contract for a long press on a list item, giving the pressed view and its position.
 */
package cn.com.obvotor.gamestore.app.widget.listener;

import android.view.View;

public interface OnRecyItemLongClickListener {

    void onItemLongClick(View view, int position);

}
