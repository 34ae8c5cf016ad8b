package cn.com.obvotor.ngdsdialog.lib;

public final class R$style {
    public static final int Dialog = 2131558521;
    public static final int Dialog_Button = 2131558522;
    public static final int Dialog_Content = 2131558523;
    public static final int Dialog_Msg = 2131558524;
    public static final int Dialog_NegativeButton = 2131558525;
    public static final int Dialog_PositiveButton = 2131558526;
    public static final int Dialog_Title = 2131558527;
    public static final int Dialog_TitleBar = 2131558528;
    public static final int Dialog_Window = 2131558529;
    public static final int base = 2131558701;
    public static final int medium = 2131558707;
    public static final int medium_black = 2131558708;
    public static final int medium_white = 2131558709;
}
