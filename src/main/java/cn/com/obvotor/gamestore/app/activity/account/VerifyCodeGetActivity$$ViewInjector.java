/*
 * Binds VerifyCodeGetActivity's views on top of the VerifyInputActivity bindings and wires three
 * click targets: avatar calls updateAvatar, nickname calls updateNickname and sign_out calls
 * onSignOut. All five lookups are required, so the layout must contain both sign-in roots and all
 * three clickable views.
 */
package cn.com.obvotor.gamestore.app.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class VerifyCodeGetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.account.VerifyCodeGetActivity target, Object source) {
    VerifyInputActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.root_not_sign_in, "field 'notSignIn'");
    target.notSignIn = view;
    view = finder.findRequiredView(source, R.id.root_has_sign_in, "field 'hasSignIn'");
    target.hasSignIn = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'updateAvatar'");
    target.avatar = (android.widget.ImageView) view;
    // The listeners call back into target, which is why target is declared final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.updateAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname' and method 'updateNickname'");
    target.nickname = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.updateNickname();
        }
      });
    // Only a listener is attached here; sign_out has no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.sign_out, "method 'onSignOut'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onSignOut();
        }
      });
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.account.VerifyCodeGetActivity target) {
    VerifyInputActivity$$ViewInjector.reset(target);
    target.notSignIn = null;
    target.hasSignIn = null;
    target.avatar = null;
    target.nickname = null;
  }
}
