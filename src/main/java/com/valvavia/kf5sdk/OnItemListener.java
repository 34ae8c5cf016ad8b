/*
 * Removes one attachment row. On click it takes the row out of the activity's container and the
 * file out of the pending list, hiding the container once no files remain.
 */
package com.valvavia.kf5sdk;

import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;

public class OnItemListener implements OnClickListener{
    
	final FeedBackActivity activity;
	private View view;
	private File file;

	public OnItemListener(FeedBackActivity activity,File file,View view) {
		
		this.activity = activity;
		this.file = file;
		this.view = view;
		
	}


	@Override
	public void onClick(View v) {
		activity.imgContainerLayout.removeView(view);
		activity.files.remove(file);
		if(activity.files.size() == 0){
			activity.imgContainerLayout.setVisibility(View.GONE);
		}
	}

}
