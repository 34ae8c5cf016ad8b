/*
 * Binds a TrailerViewHolder's view fields to views under a source root, wires its two buttons, and
 * clears the fields again. inject looks up each view by resource id through the ButterKnife
 * finder, casts it to the field's type and assigns it. The subscribe and download views also get
 * listeners that call clickSubscribe and clickDownload. reset nulls each field that inject sets,
 * so the holder no longer refers to that view tree.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TrailerViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TrailerViewHolder trailerViewHolder, Object source) {
    // findRequiredView fails when the id is not found, and the description string names the field
    // in that error; a view of another type fails at the cast.
    trailerViewHolder.ivPic = ((ImageView)finder.findRequiredView(source, 2131362056, "field 'ivPic'"));
    trailerViewHolder.txtSecondName = ((TextView)finder.findRequiredView(source, 2131361950, "field 'txtSecondName'"));
    trailerViewHolder.txtName = ((TextView)finder.findRequiredView(source, 2131361949, "field 'txtName'"));
    // Kept as a plain View so one lookup serves both the field assignment and the listener
    // registration.
    View subscribeView = finder.findRequiredView(source, 2131362063, "field 'btnSubscribe' and method 'clickSubscribe'");
    trailerViewHolder.btnSubscribe = ((Button)subscribeView);
    TrailerViewHolder$$ViewInjector$1 subscribeListener = new TrailerViewHolder$$ViewInjector$1(trailerViewHolder);
    subscribeView.setOnClickListener(subscribeListener);
    trailerViewHolder.txtVersion = ((TextView)finder.findRequiredView(source, 2131361876, "field 'txtVersion'"));
    trailerViewHolder.txtPercentage = ((TextView)finder.findRequiredView(source, 2131361948, "field 'txtPercentage'"));
    trailerViewHolder.tvIntro = ((TextView)finder.findRequiredView(source, 2131362062, "field 'tvIntro'"));
    trailerViewHolder.tvTime = ((TextView)finder.findRequiredView(source, 2131361886, "field 'tvTime'"));
    trailerViewHolder.vpShots = ((ViewPager)finder.findRequiredView(source, 2131362167, "field 'vpShots'"));
    trailerViewHolder.pnlShotsDot = ((LinearLayout)finder.findRequiredView(source, 2131362168, "field 'pnlShotsDot'"));
    trailerViewHolder.pnlShots = ((FrameLayout)finder.findRequiredView(source, 2131362166, "field 'pnlShots'"));
    View downloadView = finder.findRequiredView(source, 2131361951, "field 'btnDownload' and method 'clickDownload'");
    trailerViewHolder.btnDownload = ((Button)downloadView);
    TrailerViewHolder$$ViewInjector$2 downloadListener = new TrailerViewHolder$$ViewInjector$2(trailerViewHolder);
    downloadView.setOnClickListener(downloadListener);
  }
  
  /**
   * Clears only the fields; listeners set on the views during inject remain attached to those
   * views.
   */
  public static void reset(TrailerViewHolder trailerViewHolder) {
    trailerViewHolder.ivPic = null;
    trailerViewHolder.txtSecondName = null;
    trailerViewHolder.txtName = null;
    trailerViewHolder.btnSubscribe = null;
    trailerViewHolder.txtVersion = null;
    trailerViewHolder.txtPercentage = null;
    trailerViewHolder.tvIntro = null;
    trailerViewHolder.tvTime = null;
    trailerViewHolder.vpShots = null;
    trailerViewHolder.pnlShotsDot = null;
    trailerViewHolder.pnlShots = null;
    trailerViewHolder.btnDownload = null;
  }
}
