/*
 * Renames one pad. The pad arrives as Gson JSON in "intent.json", and its name prefills the field
 * unless it is blank or a default "NewGame"/"Newgame" name. Connect and disconnect events update a
 * connected flag for this pad's MAC. The openDownloads override checks that flag and the name,
 * sends the name bytes through PadServiceBinder.setName, and on success returns the name in
 * "intent.name" with RESULT_OK.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.app.R;
import cn.com.obvotor.gamestore.app.pad.PadServiceBinder;

import com.google.gson.Gson;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadStateEvent;

public class DeviceNameActivity extends BaseActivity {
    private PadInfo device;
    private EditText nameEdit;
    /**
     * Starts true, so saving is allowed until an event marks this pad disconnected.
     */
    private boolean connected;

    public DeviceNameActivity() {
        device = null;
        connected=true;

    }

    @Override
    public void onStateChanged(PadStateEvent event) {
        // 1: connected, 0: disconnected
        if(event.getState()==0||event.getState()==1)
        {
            // A pad with no MAC is marked disconnected by any connect or disconnect event.
            if(TextUtils.isEmpty(device.getMac()))
            {
                connected=false;
            }   //未挂接的设备默认是没连接的
            else
            {
                // Events carrying another pad's MAC leave the flag unchanged.
                if(event.getState()==0&&event.getMac().equals(device.getMac()))
                {
                    connected=false;
                }
                else if(event.getState()==1&&event.getMac().equals(device.getMac()))
                {
                    connected=true;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name);
        ButterKnife.inject(this);
        titleText = (TextView)findViewById(R.id.titleText);
        titleText.setText(R.string.device_name);
        rightButton.setImageResource(R.drawable.ic_finish);
        nameEdit = (EditText)findViewById(R.id.et_name);
        // Adds 20dp of horizontal padding inside the field, converted to pixels.
        nameEdit.setPadding(CommonUtils.dpToPx(20), 0, CommonUtils.dpToPx(20),0);
        ButterKnife.inject(this);
        loadDevice();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    public void loadDevice() {
        String json = getIntent().getStringExtra("intent.json");
        if(!TextUtils.isEmpty(json)) {
            device = (new Gson()).fromJson(json, PadInfo.class);
            if(device != null) {
                nameEdit.requestFocus();
                String name = device.getName();
                // Default names are cleared so the user types a fresh one. Otherwise the cursor is
                // placed after the existing name.
                if(TextUtils.isEmpty(name) || name.startsWith("NewGame") || name.startsWith("Newgame")) {
                    nameEdit.setText("");
                } else {
                    nameEdit.setText(name);
                    nameEdit.setSelection(name.length());
                }
            }
        }
    }

    @Override
    public void openDownloads() {
       if(!connected)
       {
           showToast("请检查手柄是否连接正常。");
       }
        else {
           String name = nameEdit.getText().toString();
           if (TextUtils.isEmpty(name)) {
               showToast("请输入手柄名称");
           } else {
               // The bytes use the platform default charset, while the limit below counts
               // characters as String.length() reports them.
               byte nn[]=name.getBytes();
               if(name.length() > 8) {
                   showToast("名称过长");
               } else {
                   // setName reports success as a boolean. Only on success is the result set and
                   // the screen closed, so a failure keeps the typed name for another try.
                   if(PadServiceBinder.getInstance(this).setName(device.getMac(), nn)) {
                       showToast("名称设置成功");
                       Intent intent = new Intent();
                       intent.putExtra("intent.name", name);
                       setResult(RESULT_OK, intent);
                       finish();
                   } else {
                       showToast("名称设置失败，请检查手柄是否正常连接");
                   }
               }
           }
       }
    }
}
