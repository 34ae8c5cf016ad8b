package cn.com.obvotor.gamestore.app.widget.RESideMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obvotor.gamestore.R;

/**
 * 侧边菜单的一项: 图标和标题
 */
public class ResideMenuItem extends LinearLayout {

    protected ResideMenuItem(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this);
    }

    public ResideMenuItem(Context context, int icon, int title) {
        this(context, R.layout.residemenu_item);
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
