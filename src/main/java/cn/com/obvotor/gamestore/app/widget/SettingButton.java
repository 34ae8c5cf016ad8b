/*
 * A variant of AccountButton with the setting layout and background, plus an avatar image that can
 * be shown in place of the icon.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class SettingButton extends AccountButton {
    ImageView avatar;

    public SettingButton(Context context) {
        // The shorter constructors chain to the three-argument one, so initAvatar runs two or
        // three times; each run repeats the same lookup.
        this(context, null);
        initAvatar();
    }

    public SettingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAvatar();
    }

    public SettingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.bg_setting_button);
        initAvatar();
    }

    public void initAvatar(){
        // Finds the avatar by id within this view's tree after the layout has been inflated; the
        // result is null if button_setting has no such id.
        avatar = ButterKnife.findById(this,R.id.avatar);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.button_setting;
    }

    /**
     * Switches from the icon to the avatar before returning it, so fetching the avatar changes
     * what is shown; hideAvatar switches back.
     */
    public ImageView getAvatar(){
        icon.setVisibility(GONE);
        avatar.setVisibility(VISIBLE);
        return avatar;
    }

    public void hideAvatar(){
        icon.setVisibility(VISIBLE);
        avatar.setVisibility(GONE);
    }
}
