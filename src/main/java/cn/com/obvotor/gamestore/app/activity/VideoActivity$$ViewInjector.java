/*
 * Binds VideoActivity's seven view fields and attaches click listeners that call its handlers. Six
 * views get a listener: play_in_center, play_in_control, mute, media_control, full and video_root.
 * The last two are looked up only to attach listeners and have no field. reset clears the fields
 * through the BaseActivity injector and this class. It leaves the click listeners on the views.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class VideoActivity$$ViewInjector {
  /**
   * target is final so that each anonymous listener below can capture it and call the activity's
   * handler when clicked.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.obvotor.gamestore.app.activity.VideoActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = (android.widget.VideoView) view;
    view = finder.findRequiredView(source, R.id.play_in_center, "field 'playInCenter' and method 'play'");
    // playInCenter and mediaControl are typed as plain View, so they are stored without a cast.
    target.playInCenter = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.play();
      }
    });
    view = finder.findRequiredView(source, R.id.play_in_control, "field 'playInControl' and method 'playInControl'");
    target.playInControl = (android.widget.ImageButton) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.playInControl();
      }
    });
    view = finder.findRequiredView(source, R.id.mute, "field 'soundControl' and method 'mute'");
    target.soundControl = (android.widget.ImageButton) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.mute();
      }
    });
    view = finder.findRequiredView(source, R.id.media_control, "field 'mediaControl' and method 'onMediaControlClick'");
    target.mediaControl = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onMediaControlClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = (android.widget.SeekBar) view;
    view = finder.findRequiredView(source, R.id.loading_hint, "field 'loading'");
    target.loading = (android.widget.ProgressBar) view;
    // No field receives this view. Only the click listener keeps a link between it and the
    // activity.
    view = finder.findRequiredView(source, R.id.full, "method 'full'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.full();
      }
    });
    view = finder.findRequiredView(source, R.id.video_root, "method 'onVideoClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onVideoClick();
      }
    });
  }

  /**
   * Only the seven fields are cleared here. Listeners set in inject still reference target until
   * the views themselves are released.
   */
  public static void reset(cn.com.obvotor.gamestore.app.activity.VideoActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.video = null;
    target.playInCenter = null;
    target.playInControl = null;
    target.soundControl = null;
    target.mediaControl = null;
    target.progressBar = null;
    target.loading = null;
  }
}
