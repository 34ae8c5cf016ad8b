/*
 * Binds a SpecialViewHolder's picture and name as required views, so inject throws if either id is
 * absent from source; reset clears both fields.
 */
package cn.com.obvotor.gamestore.app.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class SpecialViewHolder$$ViewInjector  {
	public static void inject(Finder finder, final cn.com.obvotor.gamestore.app.holder.SpecialViewHolder target, Object source) {
		target.ivPic = (ImageView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.iv_pic, "field 'ivPic'");
		target.txtName = (TextView) finder.findRequiredView(source, cn.com.obvotor.gamestore.R.id.txt_name, "field 'txtName'");
	}

	public static void reset(SpecialViewHolder target) {
		target.ivPic = null;
		target.txtName = null;
	}
}
