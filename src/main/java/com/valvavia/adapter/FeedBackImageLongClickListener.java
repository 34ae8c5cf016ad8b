/*
 * Handles a long press on an attachment thumbnail by offering to download it. If a file with the
 * attachment's name already exists, it shows a toast. Otherwise it asks for confirmation in a
 * two-button MessageBox, and on confirm it starts a NetCloud download whose result goes to the
 * owning adapter's loadListener.
 */
package com.valvavia.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valvavia.internet.NetCloud;
import com.valvavia.model.Attachment;
import com.valvavia.utils.FileUtiles;
import com.valvavia.utils.ResourceIDFinder;
import com.valvavia.view.MessageBox;
import com.valvavia.view.MessageBoxOnClickListener;

import java.util.List;

class FeedBackImageLongClickListener implements AdapterView.OnItemLongClickListener {

	private List<Attachment> attachments;
	final FeedBackDetailAdapter adapter;

	public FeedBackImageLongClickListener(FeedBackDetailAdapter feedbackdetailadapter, List list) {
		super();
		adapter = feedbackdetailadapter;

		attachments = list;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
		final Attachment attachment = attachments.get(i);
		// Existence is checked by the attachment's name alone, which is the same name the download
		// is saved under below.
		if (FileUtiles.isFileExist(attachments.get(i).getName())) {
			Toast.makeText(adapter.context, ResourceIDFinder.getResStringID("downed"), Toast.LENGTH_SHORT).show();
		} else {
			String title = adapter.context.getResources().getString(ResourceIDFinder.getResStringID("down_attach"), new Object[] { attachment.getName() });
			(new MessageBox(adapter.context)).setTitle("\u6E29\u99a8\u63D0\u793A").setMessage("\u662F\u5426\u4E0B\u8F7D\u5F53\u524D\u6587\u4EF6\uFF1F").setButton1("\u53D6\u6D88", null).setButton2("\u786E\u5B9A", new MessageBoxOnClickListener() {

				@Override
				public void onClick(MessageBox messageBox) {
					// The dialog is closed before the request starts, and the result arrives later
					// through loadListener rather than here.
					messageBox.dismiss();
					Toast.makeText(adapter.context, adapter.context.getResources().getString(ResourceIDFinder.getResStringID("downing")), Toast.LENGTH_SHORT)
							.show();
					NetCloud.INSTANCE.sendGetFileRequest(adapter.context, attachment.getContent_url(),
							attachment.getName(), adapter.loadListener);
				}

			}).show();
		}
		// Returning true consumes the long press, so the grid does not also treat it as a tap and
		// open the pager.
		return true;
	}

}
