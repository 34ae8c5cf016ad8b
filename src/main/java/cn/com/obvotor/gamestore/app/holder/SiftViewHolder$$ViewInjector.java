/*
 * Binds a SiftViewHolder's picture, description, version, name, star total, rating bar, download
 * button and percentage text from source, all as required views. It also wires the button to the
 * holder's clickDownload. reset nulls the eight fields but leaves the click listener on the
 * button.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class SiftViewHolder$$ViewInjector  {
	public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.holder.SiftViewHolder target, Object source) {
        target.ivPic = (ImageView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.iv_pic, "field 'ivPic'");
        target.txtDesc = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.txt_desc, "field 'txtDesc'");
        target.txtVersion = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.txt_version, "field 'txtVersion'");
        target.txtName = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.txt_name, "field 'txtName'");
        target.txtStarsTotal = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.txt_stars_total, "field 'txtStarsTotal'");
        target.rbStars = (RatingBar) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.rb_stars, "field 'rbStars'");
        // The button is looked up once and serves as both the field and the listener target, so
        // the failure message names the field and the method that depend on it.
        View view = finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.btn_download, "field 'btnDownload' and method 'clickDownload'");
        target.btnDownload = (Button) view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap calls clickDownload once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view) {
                        // target is final so the anonymous listener can capture it. The holder's
                        // game and status at tap time are used, not those at injection.
                        target.clickDownload();
                    }
                });
        target.txtPercentage = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.txt_percentage, "field 'txtPercentage'");
    }

    public static void reset(SiftViewHolder target) {
        target.ivPic = null;
        target.txtDesc = null;
        target.txtVersion = null;
        target.txtName = null;
        target.txtStarsTotal = null;
        target.rbStars = null;
        target.btnDownload = null;
        target.txtPercentage = null;
    }
	
}
