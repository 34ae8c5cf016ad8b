/*
 * Uses Butter Knife to bind the row's tv_title and ic_new views to a row holder's fields.
 * findRequiredView fails if either view is missing from the row, and reset clears both references.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gamestore.app.R;

public class DeviceManageActivity$DeviceAdapter$ViewHolder$$ViewInjector {

  public static void inject(Finder finder, final DeviceManageActivity$DeviceAdapter$ViewHolder target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.newIcon = (ImageView) finder.findRequiredView(source, R.id.ic_new, "field 'icNew'");
  }
  
  public static void reset(DeviceManageActivity$DeviceAdapter$ViewHolder target) {
    target.titleView = null;
    target.newIcon = null;
  }
}
