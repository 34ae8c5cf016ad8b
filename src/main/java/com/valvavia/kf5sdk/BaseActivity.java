/*
 * Base screen for SDK activities. onCreate hides the title bar, initialises ResourceIDFinder with
 * this activity, and sets the activity_base layout only when its id lookup is positive. The
 * progress dialog must be created with initDialog first; until then showDialog and closeDialog do
 * nothing.
 */
package com.valvavia.kf5sdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.valvavia.utils.ResourceIDFinder;
import com.valvavia.view.ProgressDialogView;

public class BaseActivity extends FragmentActivity {

	private ProgressDialogView dialog;
	
	public void closeDialog(){
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
	public void initDialog(){
		dialog = new ProgressDialogView(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResourceIDFinder.init(this);
		int layout_id = ResourceIDFinder.getResLayoutID("activity_base");
		if(layout_id>0){
			setContentView(layout_id);
		}
		
	}
	
	public void showDialog(String message){
		// While the dialog is already showing, the new message is not applied.
		if(dialog != null&&!dialog.isShowing()){
			dialog.show();
			dialog.setText(message);
		}
	}
	
	public void showMessage(String message){
		// Appending an empty string turns a null message into the text "null".
		Toast.makeText(this, message+"", Toast.LENGTH_SHORT).show();
	}
}
