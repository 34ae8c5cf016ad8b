package cn.com.obvotor.ngdsdialog.lib;

public final class R$id {
    public static final int btnNegative = 2131362083;
    public static final int btnPositive = 2131362085;
    public static final int divider = 2131362084;
    public static final int footer = 2131362082;
    public static final int layoutContent = 2131362080;
    public static final int lv = 2131362075;
    public static final int progress = 2131362126;
    public static final int tv = 2131362076;
    public static final int tvMsg = 2131362081;
    public static final int tvTitle = 2131362079;
}
