/*
 * Fills the image field of a GalleryImageFragment with the required view that has the fixed id in
 * source, and nulls the field on reset. findRequiredView fails when the view is absent.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

public class GalleryImageFragment$$ViewInjector {
    public static void inject(Finder finder, final GalleryImageFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131362056, "field 'image'");
        target.image = (ImageView) view ;
    }

    public static void reset(GalleryImageFragment target) {
        target.image = null;
    }
}
