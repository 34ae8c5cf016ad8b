/*
 * Binds MessageListActivity's list, title text and unread-count views after the BaseActivity
 * fields are bound. reset nulls the same three fields after the base reset.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;

public class MessageListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MessageListActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);

        View view;
        // The list is looked up by the platform id android.R.id.list, matching the activity's
        // field annotation.
        view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
        target.listView = (ListView) view;
        view = finder.findRequiredView(source, R.id.return_text, "field 'returnTextView'");
        target.returnTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.unread_count, "field 'unreadCount'");
        target.unreadCount = (TextView) view;
    }

    public static void reset(MessageListActivity target) {
        BaseActivity$$ViewInjector.reset(target);

        target.listView = null;
        target.returnTextView = null;
        target.unreadCount = null;
    }
}
