/*
 * Adds nothing to RoundedImageView: each constructor passes its arguments straight through, so the
 * view draws and reads layout attributes exactly as that library's image view does.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class AvatarView extends RoundedImageView {
    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
