/*
 * A framed button that shows a title and an icon read from XML attributes. Construction inflates
 * the layout returned by getLayoutRes, which subclasses override, and keeps that layout's title
 * TextView and icon ImageView. setText and setIcon update both the stored value and the view,
 * while setTitle changes only the stored value.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;

public class AccountButton extends FrameLayout {

    private String mTitle;

    @InjectView(R.id.title)
    protected TextView title;

    private Drawable mIcon;

    @InjectView(R.id.icon)
    ImageView icon;

    public AccountButton(Context context) {
        super(context);
        init(null, 0);
    }

    public AccountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AccountButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initialisers have run.
     */
    protected int getLayoutRes() {
        return R.layout.button_account;
    }

    private void init(AttributeSet attrs, int defStyle) {
        // attrs is null from the one-argument constructor; the array then holds no values, so the
        // title is null and no icon is set.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AccountButton, defStyle, 0);

        // index 0: title text
        mTitle = a.getString(0);

        // index 1: icon drawable
        if (a.hasValue(1)) {
            mIcon = a.getDrawable(1);
            // Registers this view as the drawable's callback so that invalidations from the
            // drawable reach this view.
            mIcon.setCallback(this);
        }

        // Returns the array to the system after both reads; it must not be used after this.
        a.recycle();

        // Inflated without a parent and then added, so the layout's root becomes a child of this
        // FrameLayout.
        ViewGroup view = (ViewGroup) View.inflate(getContext(), getLayoutRes(), null);
        addView(view);
        // Children are taken by position, not by id: the root must hold the icon at index 0 and
        // the title at index 2, and subclass layouts must keep that order.
        title = (TextView) view.getChildAt(2);
        icon = (ImageView)view.getChildAt(0);
        title.setText(mTitle);
        icon.setImageDrawable(mIcon);

    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Changes only the stored title; the view keeps its old text until setText is called.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable drawable) {
        mIcon = drawable;
        icon.setImageDrawable(mIcon);
    }

    //set title color resource id
    public void setTitleColorResource(int resourceId) {
        // Uses a color state list, so the title color can follow states such as enabled.
        title.setTextColor(getResources().getColorStateList(resourceId));
    }

    public ImageView getIvIcon() {
        return icon;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        title.setEnabled(enabled);
        icon.setEnabled(enabled);
    }

    public void setText(String title) {
        mTitle = title;
        this.title.setText(mTitle);
    }
}
