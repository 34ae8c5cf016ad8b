/*
 * Plays one video from a URL given in the "video.url" intent extra, in a VideoView with custom
 * controls. When preparation completes, the activity keeps the MediaPlayer, holds playback paused,
 * shows the play button and controls, and records the video size and duration. play and pause swap
 * the button states and start or stop a 100 ms timer that copies the playback position into the
 * seek bar. Dragging the bar seeks and resumes playback. full and mute act only once mediaPlayer
 * is set, and onVideoClick acts only after hasPrepared is set.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.obvotor.gamestore.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends FullScreenActivity {

    @InjectView(R.id.video) VideoView video;
    @InjectView(R.id.play_in_center) View playInCenter;
    @InjectView(R.id.play_in_control) ImageButton playInControl;
    @InjectView(R.id.mute) ImageButton soundControl;
    @InjectView(R.id.media_control) View mediaControl;
    @InjectView(R.id.progress) SeekBar progressBar;
    @InjectView(R.id.loading_hint) ProgressBar loading;

    MediaPlayer mediaPlayer;
    String url;
    int videoWidth;
    int videoHeight;
    boolean hasPrepared = false;
    boolean isFull = false;
    boolean muted = false;
    Timer timer;

    /**
     * The extra key must match the one onCreate reads. Otherwise url is null.
     */
    public static Intent newIntent(Context context, String videoUrl) {
        Intent intent = new Intent();
        intent.putExtra("video.url", videoUrl);
        intent.setClass(context, VideoActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        url = getIntent().getStringExtra("video.url");
        video.setVideoPath(url);
        video.requestFocus();
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
                mediaPlayer = mp;
                hasPrepared = true;
                // Pausing right after preparation keeps the video still until the user presses the
                // center play button.
                video.pause();
                mp.setScreenOnWhilePlaying(true);
                playInCenter.setVisibility(View.VISIBLE);
                mediaControl.setVisibility(View.VISIBLE);
                // The video's size is stored here because full() needs it to compute its aspect
                // ratio.
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                progressBar.setMax(mediaPlayer.getDuration());
            }
        });

        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // pause() brings back the play button and stops the progress timer. The bar is
                // then reset to the start.
                pause();
                progressBar.setProgress(0);
            }
        });

    }


    public void showProgress() {
        // Cancelling any running timer first keeps at most one progress timer alive across
        // repeated play() calls.
        hideProgress();
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                try {
                    // Duration and position are both in milliseconds, matching the units seekTo
                    // expects. Any exception, such as one from a null or unprepared mediaPlayer,
                    // just skips that tick.
                    progressBar.setMax(mediaPlayer.getDuration());
                    progressBar.setProgress(mediaPlayer.getCurrentPosition());
                } catch (Exception e) {

                }
            }
        }, 0, 100);

        // This listener replaces the previous one on every call to showProgress.
        progressBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // The fromUser check ignores the timer's own setProgress calls. Without
                        // it, every tick would seek and restart playback. play() also restarts the
                        // timer.
                        if (fromUser) {
                            mediaPlayer.seekTo(progress);
                            play();
                        }
                    }
                });
    }

    protected void hideProgress() {
        if (timer != null) {
            timer.cancel();
            // Nulling the field makes a second call do nothing.
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its task does not keep running after the activity is destroyed.
        hideProgress();
    }

    @OnClick(R.id.play_in_center)
    void play() {
        playInCenter.setVisibility(View.GONE);
        // The small control icon switches to the pause image, showing the action the next press
        // will take.
        video.start();
        showProgress();
        playInControl
                .setImageResource(R.drawable.button_video_pause_small);
    }

    void pause() {
        playInCenter.setVisibility(View.VISIBLE);
        mediaControl.setVisibility(View.VISIBLE);
        video.pause();
        hideProgress();
        playInControl.setImageResource(R.drawable.button_video_play_small);
    }


    @OnClick(R.id.play_in_control)
    void playInControl() {
        // The choice follows the VideoView's actual playing state, not a stored flag.
        if (video.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    @OnClick(R.id.full)
    void full() {
        // Until preparation, mediaPlayer is null and the video size is unknown, so clicks do
        // nothing.
        if (mediaPlayer != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            int d_height = displayMetrics.heightPixels;
            int d_width = displayMetrics.widthPixels;
            float scale_d = (float) d_height / d_width;
            // Worked example: a 1920×1080 display gives scale_d 0.5625, and a 640×480 video gives
            // scale_vd 0.75.
            float scale_vd = (float) videoHeight / videoWidth;

            // The cast requires the VideoView's parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) video
                    .getLayoutParams();
            int width, height;

            if (isFull) {
                // This branch fits the video inside the display. With the example, 0.5625 is not
                // greater than 0.75, so height is 1080 and width is 1080 / 0.75 = 1440.
                if (scale_d > scale_vd) {
                    width = d_width;
                    height = (int) (width * scale_vd);
                } else {
                    height = d_height;
                    width = (int) (height / scale_vd);
                }
            } else {
                // This branch fills the display width. The example gives 1920 × 1440, which is
                // taller than the screen. isFull starts false, so the first click takes this
                // branch.
                width = d_width;
                height = (int) (width * scale_vd);
            }
            params.width = width;
            params.height = height;
            video.setLayoutParams(params);
            isFull = !isFull;
        }
    }

    @OnClick(R.id.mute)
    void mute() {
        // muted starts false, so the first click silences both channels and shows the mute icon.
        if (mediaPlayer != null) {
            if (muted) {
                mediaPlayer.setVolume(1f, 1f);
                soundControl
                        .setImageResource(R.drawable.button_video_unmute);
            } else {
                mediaPlayer.setVolume(0f, 0f);
                soundControl.setImageResource(R.drawable.button_video_mute);
            }
            muted = !muted;
        }
    }

    @OnClick(R.id.video_root)
    void onVideoClick() {
        // Before preparation the controls are hidden, and taps on the video leave them hidden.
        if (hasPrepared) {
            if (mediaControl.getVisibility() == View.GONE) {
                mediaControl.setVisibility(View.VISIBLE);
            } else {
                mediaControl.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.media_control)
    void onMediaControlClick() {
        // do nothing
    }
}
