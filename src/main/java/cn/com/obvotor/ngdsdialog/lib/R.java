package cn.com.obvotor.ngdsdialog.lib;

public final class R {
}
