/*
 * Uploads the files of FeedBackActivity on a background thread, one HTTP post per file in list
 * order. It collects the returned attachments into the activity's attatments and reports back
 * through the activity's handler, where message 3 after the last file starts the submission.
 */
package com.valvavia.kf5sdk;

import com.alibaba.fastjson.JSONObject;
import com.valvavia.internet.SDKInterface;
import com.valvavia.model.Attachment;
import com.valvavia.modelservice.EntityBuilder;
import com.valvavia.utils.HttpUpload;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UploadImageThread extends Thread{
	
	private List<File> files;
	
	final FeedBackActivity activity;
	
	/**
	 * Keeps a reference to the activity's own files list, not a copy.
	 */
	public UploadImageThread(final FeedBackActivity activity,List files) {
		super();
		this.activity = activity;
		this.files = files;
	}

	@Override
	public void run() {
		super.run();
		// Cleared first so attachments from an earlier attempt are not submitted again.
		activity.attatments.clear();
			for(int i=0;i<files.size();i++){
				Map<String, File> files = new HashMap<String, File>(); 
				files.put(this.files.get(i).getName(), this.files.get(i)); 
			try {
				String result = HttpUpload.post(SDKInterface.uploadFile(this.files.get(i).getName()),this.files.get(i));
				// An empty response posts message 1 and stops the loop, so the remaining files are
				// not uploaded.
				if(result.length() < 1){
					activity.handler.sendEmptyMessage(1);
					break;
				}
				try {
					JSONObject jsonObject = JSONObject.parseObject(result);
					if(jsonObject != null){
						JSONObject attatmentJsonObject = jsonObject.getJSONObject("attachment");
						if(attatmentJsonObject != null){
							Attachment attachment = EntityBuilder.buildAttachment(attatmentJsonObject);
							activity.attatments.add(attachment);
							// after the last upload, let the activity submit the feedback
							if(i == this.files.size()-1){
								activity.handler.sendEmptyMessage(3);
							}
						}
					}
				} catch (com.alibaba.fastjson.JSONException e) {
				}
				
			} catch (IOException e) {
				e.printStackTrace();
				// A network failure posts message 0 and stops uploading.
				activity.handler.sendEmptyMessage(0);
				break;
			} 	
		}
			// Reached whether the loop finished normally or stopped at a break.
			activity.closeDialog();
		}
}
