/*
 * Row holder that shows one string resource in a single text view.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TextViewHolder extends RecyViewHolder {

    TextView tvText;

    public TextViewHolder(View itemView) {
        super(itemView);

        ButterKnife.inject(this, itemView);
    }

    /**
     * id must be a string resource id, since TextView.setText(int) looks it up and throws if no
     * such resource exists.
     */
    public void setText(int id) {
        tvText.setText(id);
    }

}
