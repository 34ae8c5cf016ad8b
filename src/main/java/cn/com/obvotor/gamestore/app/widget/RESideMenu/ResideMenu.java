package cn.com.obvotor.gamestore.app.widget.RESideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.obvotor.gamestore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边菜单: 挂在 Activity 的 DecorView 下, 菜单项在页面之后, 打开时页面向一侧移开露出菜单。
 * 横向滑动打开或关闭 (忽略的 View 上不响应), 打开时点页面即关闭。
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final LinearLayout[] menus = new LinearLayout[2];
    private final View[] menuHolders = new View[2];
    private View shadowView;
    private final boolean[] swipeDisabled = new boolean[2];
    private final List<View> ignoredViews = new ArrayList<View>();
    private View activityView;
    private OnMenuListener menuListener;
    private boolean opened;
    private float downX;
    private float downY;
    private boolean swipeIgnored;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    public ResideMenu(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.residemenu, this);
        menuHolders[DIRECTION_LEFT] = findViewById(R.id.sv_left_menu);
        menuHolders[DIRECTION_RIGHT] = findViewById(R.id.sv_right_menu);
        menus[DIRECTION_LEFT] = (LinearLayout) findViewById(R.id.layout_left_menu);
        menus[DIRECTION_RIGHT] = (LinearLayout) findViewById(R.id.layout_right_menu);
        shadowView = findViewById(R.id.iv_shadow);
        menuHolders[DIRECTION_LEFT].setVisibility(GONE);
        menuHolders[DIRECTION_RIGHT].setVisibility(GONE);
    }

    /** Puts the menu under the activity's content view. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        activityView = decor.getChildAt(0);
        decor.removeViewAt(0);
        addView(activityView);
        decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addMenuItem(ResideMenuItem item, int direction) {
        menus[direction].addView(item);
    }

    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    public void setSwipeDirectionDisable(int direction) {
        swipeDisabled[direction] = true;
    }

    public void setShadowVisible(boolean visible) {
        shadowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMenuListener(OnMenuListener listener) {
        menuListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int direction) {
        menuHolders[direction].setVisibility(VISIBLE);
        menuHolders[1 - direction].setVisibility(GONE);
        float shift = getWidth() * 0.6f;
        activityView.animate().translationX(direction == DIRECTION_LEFT ? shift : -shift).setDuration(250);
        if (!opened && menuListener != null) {
            menuListener.openMenu();
        }
        opened = true;
    }

    public void closeMenu() {
        activityView.animate().translationX(0).setDuration(250);
        if (opened && menuListener != null) {
            menuListener.closeMenu();
        }
        opened = false;
    }

    private boolean inIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            if (view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                swipeIgnored = !opened && inIgnoredView(ev);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getRawX() - downX;
                boolean swipe = Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(ev.getRawY() - downY);
                if (opened) {
                    boolean onPage = ev.getRawX() >= activityView.getX()
                            && ev.getRawX() <= activityView.getX() + activityView.getWidth();
                    if (swipe || onPage) {
                        closeMenu();
                        return true;
                    }
                } else if (swipe && !swipeIgnored) {
                    int direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
                    if (!swipeDisabled[direction]) {
                        openMenu(direction);
                        return true;
                    }
                }
                break;
        }
        if (opened && ev.getRawX() >= activityView.getX()
                && ev.getRawX() <= activityView.getX() + activityView.getWidth()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
