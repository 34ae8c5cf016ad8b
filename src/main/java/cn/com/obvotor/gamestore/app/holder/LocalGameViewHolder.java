/*
 * A holder with public picture, description, name and start-button fields. Its protected
 * constructor passes no item view to the superclass.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/*
    游戏列表项ViewHolder
 */
public class LocalGameViewHolder extends RecyViewHolder {

    public ImageView ivPic;
    public TextView txtDesc;
    public TextView txtName;
    public Button btnStart;

    protected LocalGameViewHolder() {
        super(null);
    }
}
