/*
 * Pairs a display title and icon with an Intent, forming one selectable option.
 */
package cn.com.obvotor.gamestore.api.type;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class CropOption extends BaseType {

	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;

}
