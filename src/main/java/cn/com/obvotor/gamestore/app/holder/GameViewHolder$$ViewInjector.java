/*
 * Binds the views of a game list row to a GameViewHolder and routes taps on the download button to
 * its no-argument clickDownload. inject must run before the holder uses its fields, and reset
 * nulls each of the nine fields it sets.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GameViewHolder$$ViewInjector
{
    /**
     * Each view is looked up by id through findRequiredView, which throws with the quoted
     * description if the layout lacks it. The casts assume each id holds the named widget type,
     * and line is kept as a plain View.
     */
    public static void inject(ButterKnife.Finder finder, final GameViewHolder target, Object source)
    {
        target.ivPic = ((ImageView)finder.findRequiredView(source, 2131362056, "field 'ivPic'"));
        target.txtDesc = ((TextView)finder.findRequiredView(source, 2131362057, "field 'txtDesc'"));
        target.txtName = ((TextView)finder.findRequiredView(source, 2131361949, "field 'txtName'"));
        View downloadView = finder.findRequiredView(source, 2131361951, "field 'btnDownload' and method 'clickDownload'");
        target.btnDownload = ((Button)downloadView);
        // Taps are debounced, so a second tap arriving before the first is handled is dropped. The
        // listener calls clickDownload without arguments because that method takes its Context
        // from btnDownload.
        downloadView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.clickDownload();
            }
        });
        target.txtStarsTotal = ((TextView)finder.findRequiredView(source, 2131362128, "field 'txtStarsTotal'"));
        target.rbStars = ((RatingBar)finder.findRequiredView(source, 2131361952, "field 'rbStars'"));
        target.txtPercentage = ((TextView)finder.findRequiredView(source, 2131361948, "field 'txtPercentage'"));
        target.line = finder.findRequiredView(source, 2131362129, "field 'line'");
        target.txtSecondName = ((TextView)finder.findRequiredView(source, 2131361950, "field 'txtSecondName'"));
    }

    public static void reset(GameViewHolder target)
    {
        target.ivPic = null;
        target.txtDesc = null;
        target.txtName = null;
        target.btnDownload = null;
        target.txtStarsTotal = null;
        target.rbStars = null;
        target.txtPercentage = null;
        target.line = null;
        target.txtSecondName = null;
    }
}
