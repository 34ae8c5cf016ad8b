/*
 * A row holder with two public text views, state and key, for other code to fill.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.TextView;

public class KeymapViewHolder extends RecyViewHolder{
    public TextView txtState;
    public TextView txtKey;

    public KeymapViewHolder(View itemView) {
        super(itemView);
    }
}
