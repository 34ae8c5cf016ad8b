package cn.com.obvotor.gamestore.app.activity.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class FeedbackActivity$$ViewInjector {
  public static void inject(Finder finder, final FeedbackActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
    target.contentEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_contact, "field 'edtContact'");
    target.contactEdit = (EditText) view;
    // The commit handler binds to the title bar's right button. The feedback layout must contain
    // that id, or binding throws.
    view = finder.findRequiredView(source, R.id.activity_title_right_button, "method 'clickCommit'");
    view.setOnClickListener(
      new FeedbackActivity$$ViewInjector$1(target));
  }

  /**
   * Only the two text fields are cleared, since the button was never stored.
   */
  public static void reset(FeedbackActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.contentEdit = null;
    target.contactEdit = null;
  }
}
