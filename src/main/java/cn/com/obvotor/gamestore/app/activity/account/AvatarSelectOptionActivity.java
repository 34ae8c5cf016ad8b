/*
 * Shows a transparent full-screen list of photo pick options from the pick_options string array
 * and returns the chosen one as a result code. One adapter both supplies the rows and handles
 * their clicks. A click maps the tapped row's text back to a code by comparing it with the
 * pick_photo_take and pick_photo_select strings, then closes the screen.
 */
package cn.com.obvotor.gamestore.app.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.FullScreenActivity;

/**
 * 照片选取方式的选择页面
 */
public class AvatarSelectOptionActivity extends FullScreenActivity {
    /**
     * These codes reach the caller through setResult; a row matching neither string finishes
     * without setting any result.
     */
    public static final int RESULT_TAKE = 10;
    public static final int RESULT_SELECT = 11;

    @InjectView(android.R.id.list)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_select_option);

        String[] options = getResources().getStringArray(R.array.pick_options);
        OptionAdapter adapter = new OptionAdapter(this, options);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }

    @Override
    protected boolean isTransparent() {
        return true;
    }

    class OptionAdapter extends ArrayAdapter<String> implements AdapterView.OnItemClickListener {
        public OptionAdapter(Context context, String[] options) {
            super(context, R.layout.item_avatar_select_option, android.R.id.text1, options);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String option = getItem(position);

            // Matching is by display text, so an array entry only yields a code when it equals one
            // of these strings exactly.
            if (getString(R.string.pick_photo_take).equals(option)) {
                setResult(RESULT_TAKE);

            } else if (getString(R.string.pick_photo_select).equals(option)) {
                setResult(RESULT_SELECT);
            }

            finish();
        }
    }
}
