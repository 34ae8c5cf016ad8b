/*
 * Callback contract for a tap on a list item, giving the tapped view and its position.
 */
package cn.com.obvotor.gamestore.app.widget.listener;

import android.view.View;

public interface OnRecyItemClickListener {

    void onItemClick(View view, int position);

}
