/*
 * Binds the name, description and take button of a gift list row to a GiftsViewHolder and sends
 * take taps, with the clicked view, to clickTake. reset nulls the three fields.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GiftsViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final GiftsViewHolder target, Object source)
    {
        target.tvName = ((TextView)finder.findRequiredView(source, 2131361949, "field 'tvName'"));
        target.tvDesc = ((TextView)finder.findRequiredView(source, 2131362057, "field 'tvDesc'"));
        // The button lookup throws with its description if the id is absent. Taps are debounced,
        // so a fast double tap reaches clickTake once.
        View takeView = finder.findRequiredView(source, 2131361885, "field 'btnTake' and method 'clickTake'");
        target.btnTake = ((Button)takeView);
        takeView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.clickTake(view);
            }
        });
    }

    public static void reset(GiftsViewHolder target)
    {
        target.tvName = null;
        target.tvDesc = null;
        target.btnTake = null;
    }
}
