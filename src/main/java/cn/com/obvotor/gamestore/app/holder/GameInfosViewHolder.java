/*
 * Holds four text views and a cover image, filled by GameInfosViewHolder$$ViewInjector. It extends
 * the package's ViewHolder and adds no behaviour.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GameInfosViewHolder extends ViewHolder{
    public TextView tvNum;
    public TextView tvUser;
    public TextView tvTitle;
    public ImageView cover;
    public TextView tvType;
        public GameInfosViewHolder(View itemView) {
        super(itemView);
    }
}
