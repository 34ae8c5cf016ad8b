/*
 * Binds BaseActivity's title-bar fields through ButterKnife. inject looks up each view by numeric
 * id with findOptionalView, so a layout without a view leaves that field null instead of failing.
 * It then attaches click listeners only to the views it found. reset sets every bound field back
 * to null.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BaseActivity$$ViewInjector {
  public BaseActivity$$ViewInjector() {
  }

  public static void inject(ButterKnife.Finder finder, BaseActivity target, Object source) {
    View titleView = finder.findOptionalView(source, 2131362202);
    target.titleText = ((TextView) titleView);
    View backView = finder.findOptionalView(source, 2131362201);
    target.backButton = ((ImageView) backView);
    // A listener is attached only when the view was found, because optional views come back null.
    if (backView != null) {
        backView.setOnClickListener(new BaseActivity$$ViewInjector$1(target));
    }
    View rightView = finder.findOptionalView(source, 2131362203);
    target.rightButton = ((ImageView) rightView);
    if (rightView != null) {
        // Clicks on the right button go to openDownloads, not to onRightButtonClick.
        rightView.setOnClickListener(new BaseActivity$$ViewInjector$2(target));
    }
    // The message area is kept as a plain View, because only its visibility is changed.
    target.messageLayout = finder.findOptionalView(source, 2131362172);
    View messageView = finder.findOptionalView(source, 2131362173);
    target.messageText = ((TextView) messageView);
    if (messageView != null) {
        // Clicks on the message text go to onRightButtonClick.
        messageView.setOnClickListener(new BaseActivity$$ViewInjector$3(target));
    }
    View iconView = finder.findOptionalView(source, 2131362212);
    target.iconView = ((ImageView) iconView);
    // The subtitle view is bound without a click listener.
    target.subtitleText = ((TextView) finder.findOptionalView(source, 2131362213));
}

  public static void reset(BaseActivity target) {
    target.titleText = null;
    target.backButton = null;
    target.rightButton = null;
    target.messageLayout = null;
    target.messageText = null;
    target.iconView = null;
    target.subtitleText = null;
}
}
