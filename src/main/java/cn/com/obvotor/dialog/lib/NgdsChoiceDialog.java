/*
 * Single-choice list dialog built on NgdsDialogBuilder. The constructor inflates a ListView,
 * passes it to the builder as the custom view and creates the dialog. With no title or button text
 * set, the dialog has no title, no buttons and no footer. setItems binds each string to the list
 * through a SimpleAdapter and stores the listener. A tap reports the item position to that
 * listener and then dismisses the dialog.
 */
package cn.com.obvotor.dialog.lib;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.obvotor.ngdsdialog.lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NgdsChoiceDialog implements AdapterView.OnItemClickListener {

	private ListView listView;
	private NgdsDialog dialog;
	private DialogInterface.OnClickListener clickListener;
	private Context context;

	public NgdsChoiceDialog(Context context) {
		this.context = context;
		NgdsDialogBuilder builder = new NgdsDialogBuilder(context);
		View view = LayoutInflater.from(context)
				.inflate(R.layout.choice_dialog, null);
		listView = (ListView) view.findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		builder.setCustomView(view);
		dialog = builder.create();
		// The builder has already set the width to 80% of the screen; only the height changes
		// here, to wrap the list.
		final android.view.WindowManager.LayoutParams params = dialog
				.getWindow().getAttributes();
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(params);
	}

	private List<Map<String, String>> toMapList(String[] items) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// Each item becomes a one-entry map under "name", the key that SimpleAdapter maps to
		// R.id.tv; an empty array gives an empty list.
		for (int i = 0; i < items.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", items[i]);
			data.add(map);
		}
		return data;
	}

	public void show() {
		dialog.show();
	}

	public void setItems(String[] items, final DialogInterface.OnClickListener clickListener) {
		List<Map<String, String>> data = toMapList(items);
		SimpleAdapter sa = new SimpleAdapter(context, data, R.layout.choice_item, new String[] { "name" },
				new int[] { R.id.tv });
		listView.setAdapter(sa);
		// The listener must not be null, since onItemClick calls it without a check.
		this.clickListener = clickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// which is the list position, for example 0 for the first item; the listener runs before
		// dismiss.
		clickListener.onClick(dialog, position);
		dialog.dismiss();
	}

}
