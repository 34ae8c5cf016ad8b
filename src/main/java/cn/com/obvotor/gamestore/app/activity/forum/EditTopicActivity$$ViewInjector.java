/*
 * Binds the edit-topic screen's views from a source into the activity's package-private fields and
 * wires their click and focus listeners to activity methods, after letting the base activity bind
 * its own views first. reset clears the same fields, also starting with the base class.
 */
package cn.com.obvotor.gamestore.app.activity.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;
import cn.com.obvotor.gamestore.app.widget.HorizontalListView;

public class EditTopicActivity$$ViewInjector {
  public static void inject(Finder finder, final EditTopicActivity target, Object source) {
    // Base bindings run first, so fields inherited from BaseActivity are set before this screen's
    // own ones.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View layoutType;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // looked up here must exist in the inflated layout.
    target.layoutType = layoutType = finder.findRequiredView(source, 2131362174, "field 'layoutType' and method 'showTopicTypes'");
    // The debouncing listener swallows rapid repeat clicks, so a quick double tap does not call
    // showTopicTypes twice.
    layoutType.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showTopicTypes(view);
      }
    });
    target.tvType = (TextView) finder.findRequiredView(source, 2131362161, "field 'tvType'");
    View view1;
    target.etTitle = (EditText) (view1 = finder.findRequiredView(source, 2131361918, "field 'etTitle' and method 'onFocusChange'"));
    // Title and content share one focus handler on the activity, which tells the two fields apart
    // by the view passed in.
    view1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.onFocusChange(view, hasFocus);
      }
    });
    View view2;
    target.etContent = (EditText) (view2 = finder.findRequiredView(source, 2131361919, "field 'etContent' and method 'onFocusChange'"));
    view2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.onFocusChange(view, hasFocus);
      }
    });
    target.layoutAttachment = finder.findRequiredView(source, 2131361921, "field 'layoutAttachment'");
    target.hlvImageAttachment = (HorizontalListView) finder.findRequiredView(source, 2131361922, "field 'hlvImageAttachment'");
    target.tvAttachmentTip = (TextView) finder.findRequiredView(source, 2131361923, "field 'tvAttachmentTip'");
    // This view is looked up only to attach its click listener and is never stored on the
    // activity, so reset has nothing to clear for it.
    View view3;
    (view3 = finder.findRequiredView(source, 2131361920, "method 'toggleAttachLayout'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toggleAttachLayout();
      }
    });
  }

  /**
   * Only the field references are nulled here; the listeners set in inject stay attached to their
   * views.
   */
  public static void reset(EditTopicActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.layoutType = null;
    target.tvType = null;
    target.etTitle = null;
    target.etContent = null;
    target.layoutAttachment = null;
    target.hlvImageAttachment = null;
    target.tvAttachmentTip = null;
  }
}
