/*
 * Binds the TV login screen's views and click handlers. inject first runs the parent screen's
 * binding, then stores the two layout panels in qrInvalid and confirmLogin, and wires the confirm
 * and rescan buttons to clickLogin and clickAgainScan. reset undoes the parent binding and clears
 * both panel fields.
 */
package cn.com.obvotor.gamestore.app.activity.qrcode;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class TvLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.qrcode.TvLoginActivity target, Object source) {
    cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView rejects an id that is missing under source. The quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.qrcode_invalid, "field 'qrInvalid'");
    target.qrInvalid = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.confirm_login, "field 'confirmLogin'");
    target.confirmLogin = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_login_confirm, "method 'clickLogin'");
    // The listener keeps target, so each tap reaches the same screen instance that was bound.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.clickLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.again_scan, "method 'clickAgainScan'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.clickAgainScan();
        }
      });
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.qrcode.TvLoginActivity target) {
    cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector.reset(target);
    target.qrInvalid = null;
    target.confirmLogin = null;
  }
}
