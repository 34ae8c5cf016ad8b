/*
 * Assigns a SortViewHolder's picture, name, total text and line view from source. Each is
 * required, so a layout missing any of the four ids makes inject throw, naming the field. reset
 * sets all four back to null.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.R;

public class SortViewHolder$$ViewInjector {

    public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.holder.SortViewHolder target, Object source) {
        target.ivPic = (ImageView) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.txtName = (TextView) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtTotal = (TextView) finder.findRequiredView(source, R.id.txt_total, "field 'txtTotal'");
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    }

    public static void reset(SortViewHolder target) {
        target.ivPic = null;
        target.txtName = null;
        target.txtTotal = null;
        target.line = null;
    }
}
