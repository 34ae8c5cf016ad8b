/*
 * Shows past search keys, each with a delete control. Deleting removes the entry, saves the
 * remaining list as JSON to the config and reports the new count to an optional DelCallback.
 * addItem only appends and refreshes, so saving happens on deletion here.
 */
package cn.com.obvotor.gamestore.app.tools.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.JsonConverter;
import cn.com.obvotor.gamestore.app.tools.helper.ConfigHelper;
import cn.com.obvotor.gamestore.app.tools.holder.SearchHistoryViewHolder;

public class SearchHistoryAdapter extends AbstractAdapter<String, SearchHistoryViewHolder> {
    private DelCallback callback;

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    public void setCallback(DelCallback callback) {
        this.callback = callback;
    }

    @Override
    protected SearchHistoryViewHolder getNewHolder(View view) {
        return new SearchHistoryViewHolder(view);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_search_key_history;
    }

    public void addItem(String search) {
        getDatas().add(search);
        notifyDataSetChanged();
    }

    @Override
    public void bindView(SearchHistoryViewHolder holder, final String data, int position) {
        holder.name.setText(data);
        // A new listener is set on every bind, capturing this row's string, so a reused row
        // deletes the key it currently shows.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first equal string, so with duplicate keys the earliest
                // copy goes.
                getDatas().remove(data);
                String history = JsonConverter.getGson().toJson(getDatas());
                ConfigHelper.getInstance(getContext())
                        .saveKey(ConfigHelper.SEARCH_HISTORY, history);
                notifyDataSetChanged();

                if (callback != null) {
                    // getCount is read after the removal, so deleting the last entry reports 0.
                    callback.delItemCallback(getCount());
                }
            }
        });
    }

    public interface DelCallback {
        void delItemCallback(int count);
    }
}
