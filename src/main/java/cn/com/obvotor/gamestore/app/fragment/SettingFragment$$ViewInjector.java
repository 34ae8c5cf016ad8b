/*
 * Wires the six clickable rows of the settings layout to methods of SettingFragment. For each view
 * id it finds the view in source through the ButterKnife finder and sets a click listener that
 * calls the matching method on target. Each listener ignores the clicked view and just forwards
 * the call.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class SettingFragment$$ViewInjector {
    /**
     * The source must already hold every id used below, because the views are looked up from it.
     * Each one is required, so a single missing view stops the whole binding at that point.
     */
    public static void inject(ButterKnife.Finder finder, final SettingFragment target, Object source) {
        View view;
        // The text names the bound method and is used only in the error message when the view is
        // not found; the same local view variable is reused for each row.
        view = finder.findRequiredView(source, R.id.about, "method 'showAbout'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    android.view.View p0
                ) {
                    // target is captured as final, so every listener keeps a reference to the
                    // fragment passed to inject.
                    target.showAbout();
                }
            });
        view = finder.findRequiredView(source, R.id.account_login, "method 'login'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    android.view.View p0
                ) {
                    target.login();
                }
            });
        view = finder.findRequiredView(source, R.id.download_manage, "method 'downloadManage'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    android.view.View p0
                ) {
                    target.downloadManage();
                }
            });
        view = finder.findRequiredView(source, R.id.game_update, "method 'gameUpdate'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    android.view.View p0
                ) {
                    target.gameUpdate();
                }
            });
        view = finder.findRequiredView(source, R.id.box_store, "method 'boxStore'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    android.view.View p0
                ) {
                    target.boxStore();
                }
            });
        view = finder.findRequiredView(source, R.id.scan, "method 'scan'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                    android.view.View p0
                ) {
                    target.scan();
                }
            });
    }

    /**
     * Nothing is cleared here because no view fields are assigned on target, only listeners.
     */
    public static void reset(SettingFragment target) {
    }
}
