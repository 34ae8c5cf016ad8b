package cn.com.obvotor.gamestore.app.activity.util;

/**
 * 隐藏系统栏
 */
public abstract class SystemUiHider {

    public abstract void hide();
}
