/*
 * Dialog subclass whose package-private constructor leaves creation to code in this package, such
 * as NgdsDialogBuilder.
 */
package cn.com.obvotor.dialog.lib;

import android.app.Dialog;
import android.content.Context;

public class NgdsDialog extends Dialog {

	NgdsDialog(Context context, int theme) {
		super(context, theme);
	}
}
