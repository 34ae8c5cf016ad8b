package cn.com.obvotor.ngdsdialog.lib;

public final class R$layout {
    public static final int choice_dialog = 2130903111;
    public static final int choice_item = 2130903112;
    public static final int dialog = 2130903115;
    public static final int waiting_dialog = 2130903200;
}
