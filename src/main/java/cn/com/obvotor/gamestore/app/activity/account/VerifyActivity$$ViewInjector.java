/*
 * Binds VerifyActivity's four step containers after the BaseActivity bindings; reset nulls them
 * after the base fields are cleared.
 */
package cn.com.obvotor.gamestore.app.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class VerifyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.account.VerifyActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // Optional lookups: a layout without one of these ids leaves that field null instead of
    // failing, so a subclass layout may contain any subset of the steps.
    view = finder.findOptionalView(source, R.id.step_get_verify_code);
    // Each found view is cast to ViewGroup, so a view with this id that is not a container would
    // fail here.
    target.stepGetVerifyCode = (android.view.ViewGroup) view;
    view = finder.findOptionalView(source, R.id.step_type_verify_code);
    target.stepTypeVerifyCode = (android.view.ViewGroup) view;
    view = finder.findOptionalView(source, R.id.step_change_nickname);
    target.stepChangeNickname = (android.view.ViewGroup) view;
    view = finder.findOptionalView(source, R.id.step_done);
    target.stepDone = (android.view.ViewGroup) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.account.VerifyActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.stepGetVerifyCode = null;
    target.stepTypeVerifyCode = null;
    target.stepChangeNickname = null;
    target.stepDone = null;
  }
}
