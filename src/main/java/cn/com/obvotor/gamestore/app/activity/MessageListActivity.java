/*
 * Lists stored messages from a cursor and marks each one read when it is opened. onCreate builds a
 * cursor adapter with no cursor. Each onResume swaps in a fresh cursor from MessageUtil and
 * refreshes the unread-count label. Each row decodes its message from the json column and picks
 * read or unread styling from the state column. A tap writes state 1 through MessageProvider and
 * opens MessageDetailActivity.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.TimeUtil;
import cn.com.obvotor.gamestore.api.types.Message;
import cn.com.obvotor.gamestore.app.provider.MessageColumns;
import cn.com.obvotor.gamestore.app.provider.MessageProvider;
import cn.com.obvotor.gamestore.app.tools.MessageUtil;
import cn.com.obvotor.gamestore.app.tools.holder.MessageItemViewHolder;

public class MessageListActivity extends FullScreenActivity implements MessageColumns {

    @InjectView(R.id.return_text)
    TextView returnTextView;

    @InjectView(R.id.unread_count)
    TextView unreadCount;

    @InjectView(android.R.id.list)
    ListView listView;

    static final Object monitor = new Object();

    ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        returnTextView.setText(R.string.title_activity_message_list);
        // The adapter starts with a null cursor. The real cursor arrives in resetData, called from
        // onResume, which runs after onCreate.
        adapter = new ListAdapter(this, R.layout.item_message_list, null, new String[]{"json"}, new
                int[]{R.id.title}, 0);
        listView.setAdapter(adapter);
        // The adapter also serves as the click listener, so it can read the clicked row straight
        // from its own cursor.
        listView.setOnItemClickListener(adapter);
        fetchMore();
    }

    /**
     * The unread count is the row count of the cursor that MessageUtil.getUnread returns.
     */
    int getUnreadCount() {
        return MessageUtil.getUnread(this).getCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetData();
    }

    Cursor getCursor() {
        return MessageUtil.getCursor(this);
    }

    void resetData() {
        // A new cursor is fetched on every resume, so rows marked read in onItemClick show their
        // new state after returning from the detail screen.
        adapter.swapCursor(getCursor());
        adapter.notifyDataSetChanged();
        int count = getUnreadCount();
        // With zero unread the label is cleared. For example, 3 unread fills the unread format
        // string with 3.
        if (count > 0) {
            unreadCount.setText(getString(R.string.unread, count));
        } else {
            unreadCount.setText("");
        }
    }

    @Override
    protected boolean shouldLoad() {
        // Loading is requested only when the message cursor holds no rows.
        return getCursor().getCount() <= 0;
    }

    void fetchMore() {
    }

    /**
     * Rows are inflated and filled by the overrides below, which decode each message from the json
     * column instead of copying columns into views.
     */
    class ListAdapter extends SimpleCursorAdapter implements AdapterView.OnItemClickListener, MessageColumns {

        public ListAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
            super(context, layout, c, from, to);
        }

        public ListAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
        }

        protected Message toMessage(Cursor cursor) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no json
            // column.
            return gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json")), Message.class);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItem moves the adapter's cursor to the clicked position and returns that same
            // cursor.
            Cursor cursor = (Cursor) getItem(position);
            Message message = toMessage(cursor);
            ContentValues cv = new ContentValues();
            // 标记为已读
            cv.put("state", 1);
            ContentResolver resolver = getContentResolver();
            // The row is matched by the message's own id, not by the adapter row id passed to this
            // method.
            resolver.update(MessageProvider.CONTENT_URI, cv, "_id = ? ", new String[]{String.valueOf(message.id)});
            startActivity(MessageDetailActivity.newIntent(MessageListActivity.this, message));
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return getLayoutInflater().inflate(R.layout.item_message_list, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            Message message = toMessage(cursor);
            int state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            // A new holder wraps the row view on every bind instead of being kept on the view.
            MessageItemViewHolder holder = new MessageItemViewHolder(view);
            holder.title.setText(message.title);
            // ctime is treated as seconds and converted to the milliseconds the formatter takes.
            // For example, 1000 becomes 1000000.
            holder.time.setText(TimeUtil.formatRelativeTime(getBaseContext(), message.ctime * 1000));
            // State 1 means read, the value onItemClick writes; any other state is styled as
            // unread.
            if (state == 1) {
                holder.icon.setImageResource(R.drawable.ic_message_read);
                holder.title.setTextColor(getResources().getColorStateList(R.color.message_list_normal));
            } else {
                holder.icon.setImageResource(R.drawable.ic_message_unread);
                holder.title.setTextColor(getResources().getColorStateList(R.color.message_list_unread));
            }
        }
    }
}
