/*
 * Binds the views of the trailer detail layout to the activity's public fields, wires its two
 * click handlers, and clears those fields again. inject runs the base activity binding first, then
 * looks up each view by id. findRequiredView fails with the given description when a view is
 * missing, so every id used here must exist in the inflated layout. reset nulls the same fields in
 * the same order, so a destroyed activity no longer holds its views.
 */
package cn.com.obvotor.gamestore.app.activity.trailer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity$$ViewInjector;

public class TrailerDetailActivity$$ViewInjector {

    public static void inject(Finder finder, TrailerDetailActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);
        target.screenshotsRecycler = (RecyclerView)finder.findRequiredView(source, R.id.recy_screenshots, "field \'recyScreenshots\'");
        target.iconImage = (ImageView)finder.findRequiredView(source, R.id.iv_icon, "field \'ivIcon\'");
        target.nameText = (TextView)finder.findRequiredView(source, R.id.txt_name, "field \'txtName\'");
        target.secondNameText = (TextView)finder.findRequiredView(source, R.id.txt_second_name, "field \'txtSecondName\'");
        target.gameInfoText = (TextView)finder.findRequiredView(source, R.id.txt_game_info, "field \'txtGameInfo\'");
        target.recommendText = (TextView)finder.findRequiredView(source, R.id.tv_recommend, "field \'tvRecommend\'");
        // One lookup serves both the stored field and the click listener; the description names
        // both for the failure message.
        View subscribeView = finder.findRequiredView(source, R.id.btn_subscribe, "field \'btnSubscribe\' and method \'clickSubscribe\'");
        target.subscribeButton = (Button)subscribeView;
        subscribeView.setOnClickListener(new TrailerDetailActivity$$ViewInjector$1(target));
        target.timeText = (TextView)finder.findRequiredView(source, R.id.tv_time, "field \'tvTime\'");
        target.introText = (TextView)finder.findRequiredView(source, R.id.txt_intro, "field \'txtIntro\'");
        // As with subscribe, the "more" link is stored and made clickable from a single lookup.
        View introMoreView = finder.findRequiredView(source, R.id.txt_intro_more, "field \'txtIntroMore\' and method \'clickIntroMore\'");
        target.introMoreText = (TextView)introMoreView;
        introMoreView.setOnClickListener(new TrailerDetailActivity$$ViewInjector$2(target));
        target.developerText = (TextView)finder.findRequiredView(source, R.id.txt_game_dev, "field \'txtGameDev\'");
        target.categoryText = (TextView)finder.findRequiredView(source, R.id.txt_game_category, "field \'txtGameCategory\'");
        target.languageText = (TextView)finder.findRequiredView(source, R.id.txt_game_language, "field \'txtGameLanguage\'");
    }

    public static void reset(TrailerDetailActivity target) {
        BaseActivity$$ViewInjector.reset(target);
        target.screenshotsRecycler = null;
        target.iconImage = null;
        target.nameText = null;
        target.secondNameText = null;
        target.gameInfoText = null;
        target.recommendText = null;
        target.subscribeButton = null;
        target.timeText = null;
        target.introText = null;
        target.introMoreText = null;
        target.developerText = null;
        target.categoryText = null;
        target.languageText = null;
    }
}
