/*
 * Binds a GameGiftsViewHolder. inject finds the picture, text, rating, button and gift-list views
 * by numeric id in source and assigns them to the holder's fields. It then wires two debounced
 * listeners: the download button calls the holder's no-argument clickDownload and ignores the
 * clicked view, while a separate view is bound only so its click reaches clickGame. reset clears
 * the eight fields but has nothing to clear for that click-only view.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class GameGiftsViewHolder$$ViewInjector {
  public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.holder.GameGiftsViewHolder target, Object source) {
    View view;
    target.ivPic = (android.widget.ImageView) finder.findRequiredView(source, 2131362056, "field 'ivPic'");
    target.txtDesc = (android.widget.TextView) finder.findRequiredView(source, 2131362057, "field 'txtDesc'");
    target.txtName = (android.widget.TextView) finder.findRequiredView(source, 2131361949, "field 'txtName'");
    view = finder.findRequiredView(source, 2131361951, "field 'btnDownload' and method 'clickDownload'");
    target.btnDownload = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.clickDownload();
        }
      });
    target.txtStarsTotal = (android.widget.TextView) finder.findRequiredView(source, 2131362128, "field 'txtStarsTotal'");
    target.rbStars = (android.widget.RatingBar) finder.findRequiredView(source, 2131361952, "field 'rbStars'");
    target.txtPercentage = (android.widget.TextView) finder.findRequiredView(source, 2131361948, "field 'txtPercentage'");
    // The cast requires a LinearLayoutForListView in the layout at this id.
    target.lvGift = (cn.com.obvotor.gamestore.app.widget.LinearLayoutForListView) finder.findRequiredView(source, 2131362131, "field 'lvGift'");
    // No field receives this view, so it is reachable only through the listener set here.
    view = finder.findRequiredView(source, 2131362130, "method 'clickGame'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.clickGame(v);
        }
      });
  }

  public static void reset(cn.com.obvotor.gamestore.app.holder.GameGiftsViewHolder target) {
    target.ivPic = null;
    target.txtDesc = null;
    target.txtName = null;
    target.btnDownload = null;
    target.txtStarsTotal = null;
    target.rbStars = null;
    target.txtPercentage = null;
    target.lvGift = null;
  }
}
