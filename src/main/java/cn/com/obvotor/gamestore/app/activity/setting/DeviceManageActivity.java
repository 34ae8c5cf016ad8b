/*
 * Lists devices, with a footer row for adding one. onCreate fills the devices list with two fixed
 * entries, hands the list to DeviceAdapter, and appends a footer that shows a message when tapped.
 * DeviceAdapter reads the outer devices list directly rather than its own storage. It builds a
 * ViewHolder for each row to set the icon and title, and it chooses a background drawable by row
 * position.
 */
package cn.com.obvotor.gamestore.app.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.FullScreenActivity;

import java.util.ArrayList;

public class DeviceManageActivity extends FullScreenActivity {

    @InjectView(R.id.return_text)
    TextView returnText;

    @InjectView(android.R.id.list)
    ListView listView;

    /**
     * DeviceAdapter's getCount and getItem read this list, so it is the only source of the rows
     * shown.
     */
    ArrayList<Device> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);

        returnText.setText(R.string.title_activity_device_manage);

        devices.add(new Device().setTitle("One Plus").setConnected(true));
        devices.add(new Device().setTitle("HTC M8").setConnected(false));

        listView.setAdapter(new DeviceAdapter(this));

        View footer = getLayoutInflater().inflate(R.layout.footer_device_manage, listView, false);
        listView.addFooterView(footer);

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage("添加设备");
            }
        });

    }

    class DeviceAdapter extends ArrayAdapter<Device> {

        public DeviceAdapter(Context context) {
            // No backing list is handed to ArrayAdapter. getCount and getItem below supply the
            // data from devices instead.
            super(context, R.layout.item_device_manager, R.id.title);
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Device getItem(int position) {
            return devices.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or reuses item_device_manager and sets the R.id.title text
            // from getItem(position).toString(). The title line below then overwrites that text.
            View view = super.getView(position, convertView, parent);
            Device device = getItem(position);

            // A new holder is made for each call, so the three view lookups repeat even for a
            // reused row.
            ViewHolder holder = new ViewHolder(view);
            holder.icon.setImageResource(device.connected ? R.drawable.ic_device_manage_connected
                    : R.drawable.ic_device_manage_disconnected);
            holder.title.setText(device.title);

            // getCount counts devices only, not the footer. A lone device gets the whole-list
            // background. With more devices, the first gets the top background and the last gets
            // the bottom one. With three devices, for example, position 1 gets no background call.
            if (getCount() == 1) {
                view.setBackgroundResource(R.drawable.bg_device_manage_list);
            } else {
                if (position == 0) {
                    view.setBackgroundResource(R.drawable.bg_device_manage_list_top);
                } else if (position == (getCount() - 1)) {
                    view.setBackgroundResource(R.drawable.bg_device_manage_list_bottom);
                }
            }

            return view;
        }

        class ViewHolder {
            @InjectView(R.id.title)
            TextView title;
            @InjectView(R.id.icon)
            ImageView icon;
            @InjectView(R.id.status)
            TextView status;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

    }

    /**
     * The setters return this so calls can chain, as in onCreate. A new Device starts disconnected
     * with a null title.
     */
    public static class Device {
        public String title;
        public boolean connected = false;

        public Device setTitle(String title) {
            this.title = title;
            return this;
        }

        public Device setConnected(boolean connected) {
            this.connected = connected;
            return this;
        }

    }

}
