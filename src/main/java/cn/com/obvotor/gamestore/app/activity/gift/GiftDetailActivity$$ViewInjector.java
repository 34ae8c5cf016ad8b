package cn.com.obvotor.gamestore.app.activity.gift;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class GiftDetailActivity$$ViewInjector {
  /**
   * The source is the object whose view hierarchy is searched. ButterKnife.inject(this) in
   * onCreate passes the activity as both target and source.
   */
  public static void inject(ButterKnife.Finder finder, final GiftDetailActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // Field names and ids differ in several places, for example appName feeds tvLabel and
    // tvDownloadNum feeds tvLeft. The quoted text names the field, so an error for a missing view
    // points at the field rather than the id.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_text, "field 'layoutText'");
    target.layoutText = view;
    view = finder.findRequiredView(source, R.id.appName, "field 'tvLabel'");
    target.tvLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'tvGiftKey'");
    target.tvGiftKey = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDownloadNum, "field 'tvLeft'");
    target.tvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    // The action button is both stored and wired. Its clicks reach action() through the listener
    // in $1.
    view = finder.findRequiredView(source, R.id.action, "field 'btnAction' and method 'action'");
    target.btnAction = (Button) view;
    view.setOnClickListener(new GiftDetailActivity$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.tvGame, "field 'tvGame'");
    target.tvGame = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvServer, "field 'tvServer'");
    target.tvServer = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTimes, "field 'tvTimes'");
    target.tvTimes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvBeginDate, "field 'tvApplyPeriod'");
    target.tvApplyPeriod = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvEndDate, "field 'tvValidityPeriod'");
    target.tvValidityPeriod = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvdesc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    // This view is looked up only to attach a listener and is never stored. Its id, ivIcon, is not
    // the icon id that was bound to the ivIcon field above.
    view = finder.findRequiredView(source, R.id.ivIcon, "method 'clickSummary'");
    view.setOnClickListener(new GiftDetailActivity$$ViewInjector$2(target));
  }

  /**
   * Clears the base class fields first and then every field inject set. The click listeners stay
   * attached to the views.
   */
  public static void reset(GiftDetailActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.container = null;
    target.ivIcon = null;
    target.tvName = null;
    target.layoutText = null;
    target.tvLabel = null;
    target.tvGiftKey = null;
    target.tvLeft = null;
    target.tvTotal = null;
    target.btnAction = null;
    target.tvGame = null;
    target.tvServer = null;
    target.tvTimes = null;
    target.tvApplyPeriod = null;
    target.tvValidityPeriod = null;
    target.tvContent = null;
    target.tvDesc = null;
  }
}
