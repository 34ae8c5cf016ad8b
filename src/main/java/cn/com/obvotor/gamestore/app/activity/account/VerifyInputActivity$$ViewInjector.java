package cn.com.obvotor.gamestore.app.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class VerifyInputActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.account.VerifyInputActivity target, Object source) {
    VerifyActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submitButton' and method 'onSubmit'");
    target.submitButton = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = (android.widget.TextView) view;
  }

  public static void reset(cn.com.obvotor.gamestore.app.activity.account.VerifyInputActivity target) {
    VerifyActivity$$ViewInjector.reset(target);
    target.input = null;
    target.submitButton = null;
    target.hint = null;
  }
}
