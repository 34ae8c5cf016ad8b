/*
 * Binds the views of a game-update list row to the matching fields of a GameUpdateViewHolder and
 * wires four of them to its click methods. inject must run on the row before the holder's click
 * methods touch any field. reset nulls the same ten fields that inject sets, so the holder keeps
 * no view references afterward.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GameUpdateViewHolder$$ViewInjector
{
    /**
     * Each lookup goes through finder.findRequiredView with a view id and a description, and
     * ButterKnife throws, quoting that description, if the view is absent. Each cast throws
     * ClassCastException if the layout holds another widget type at that id.
     */
    public static void inject(ButterKnife.Finder finder, final GameUpdateViewHolder target, Object source)
    {
        target.ivIcon = ((ImageView)finder.findRequiredView(source, 2131361947, "field 'ivIcon'"));
        target.txtName = ((TextView)finder.findRequiredView(source, 2131361949, "field 'txtName'"));
        target.txtVersion = ((TextView)finder.findRequiredView(source, 2131361876, "field 'txtVersion'"));
        target.txtTime = ((TextView)finder.findRequiredView(source, 2131362120, "field 'txtTime'"));
        View downloadView = finder.findRequiredView(source, 2131361951, "field 'btnDownload' and method 'clickDownload'");
        target.btnDownload = ((Button)downloadView);
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap calls clickDownload once. target is declared final so the
        // anonymous listener can capture it.
        downloadView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.clickDownload(view);
            }
        });
        target.pnlMenu = finder.findRequiredView(source, 2131362122, "field 'pnlMenu'");
        View detailView = finder.findRequiredView(source, 2131362123, "field 'btnDetail' and method 'clickDetail'");
        target.btnDetail = ((Button)detailView);
        detailView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.clickDetail(view);
            }
        });
        View delView = finder.findRequiredView(source, 2131362124, "field 'btnDel' and method 'clickDel'");
        target.btnDel = ((Button)delView);
        delView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.clickDel(view);
            }
        });
        target.txtUpdateDesc = ((TextView)finder.findRequiredView(source, 2131361964, "field 'txtUpdateDesc'"));
        // The field keeps its name getTxtUpdateDescMore. Clicking it calls clickMore, which
        // expands txtUpdateDesc and hides this view.
        View moreView = finder.findRequiredView(source, 2131361965, "field 'getTxtUpdateDescMore' and method 'clickMore'");
        target.getTxtUpdateDescMore = ((TextView)moreView);
        moreView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.clickMore(view);
            }
        });
    }

    public static void reset(GameUpdateViewHolder target)
    {
        target.ivIcon = null;
        target.txtName = null;
        target.txtVersion = null;
        target.txtTime = null;
        target.btnDownload = null;
        target.pnlMenu = null;
        target.btnDetail = null;
        target.btnDel = null;
        target.txtUpdateDesc = null;
        target.getTxtUpdateDescMore = null;
    }
}
