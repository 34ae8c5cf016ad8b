package cn.com.obvotor.ngdsdialog.lib;

public final class R {
    public static final class id {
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

    public static final class layout {
        public static final int choice_dialog = 2130903111;
        public static final int choice_item = 2130903112;
        public static final int dialog = 2130903115;
        public static final int waiting_dialog = 2130903200;
    }

    public static final class style {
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
}
