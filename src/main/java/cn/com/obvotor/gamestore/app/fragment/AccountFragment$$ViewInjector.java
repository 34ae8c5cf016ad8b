package cn.com.obvotor.gamestore.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class AccountFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AccountFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_not_sign_in, "field 'notSignIn'");
    target.notSignIn = view;
    view = finder.findRequiredView(source, R.id.root_has_sign_in, "field 'hasSignIn'");
    target.hasSignIn = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'updateAvatar'");
    target.avatar = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.updateAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'message'");
    target.message = (cn.com.obvotor.gamestore.app.widget.AccountButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.message();
        }
      });
    view = finder.findRequiredView(source, R.id.unread_count, "field 'unreadCount'");
    target.unreadCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.download, "field 'download' and method 'downloadManager'");
    target.download = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.downloadManager();
        }
      });
    view = finder.findRequiredView(source, R.id.update, "field 'update' and method 'updateGames'");
    target.update = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.updateGames();
        }
      });
    view = finder.findRequiredView(source, R.id.sign_in, "method 'onSignIn'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onSignIn();
        }
      });
    view = finder.findRequiredView(source, R.id.sign_up, "method 'onSignIn'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onSignIn();
        }
      });
    view = finder.findRequiredView(source, R.id.sign_out, "method 'onSignOut'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onSignOut();
        }
      });
  }

  public static void reset(AccountFragment target) {
    target.notSignIn = null;
    target.hasSignIn = null;
    target.avatar = null;
    target.nickname = null;
    target.message = null;
    target.unreadCount = null;
    target.download = null;
    target.update = null;
  }
}
