/*
 * Binds a gift-key grid cell to a GiftKeyViewHolder and wires the copy button to its copy method.
 * The target fields are package-private, so this binder must stay in the same package. reset nulls
 * all seven fields that inject sets.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GiftKeyViewHolder$$ViewInjector
{
    /**
     * Each lookup throws with the quoted description if the id is missing from the cell layout.
     * divider and vDivider are kept as plain Views, and setData toggles their visibility.
     */
    public static void inject(ButterKnife.Finder finder, final GiftKeyViewHolder target, Object source)
    {
        target.ivIcon = ((ImageView)finder.findRequiredView(source, 2131361882, "field 'ivIcon'"));
        target.tvName = ((TextView)finder.findRequiredView(source, 2131361987, "field 'tvName'"));
        target.tvReceivedTime = ((TextView)finder.findRequiredView(source, 2131362138, "field 'tvReceivedTime'"));
        target.tvGiftKey = ((TextView)finder.findRequiredView(source, 2131361990, "field 'tvGiftKey'"));
        View copyView = finder.findRequiredView(source, 2131362139, "field 'btnCopy' and method 'copy'");
        target.btnCopy = ((Button)copyView);
        // Repeated taps are debounced, so a fast double tap copies the key and shows the toast
        // only once.
        copyView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.copy();
            }
        });
        target.divider = finder.findRequiredView(source, 2131362084, "field 'divider'");
        target.vDivider = finder.findRequiredView(source, 2131362137, "field 'vDivider'");
    }

    public static void reset(GiftKeyViewHolder target)
    {
        target.ivIcon = null;
        target.tvName = null;
        target.tvReceivedTime = null;
        target.tvGiftKey = null;
        target.btnCopy = null;
        target.divider = null;
        target.vDivider = null;
    }
}
