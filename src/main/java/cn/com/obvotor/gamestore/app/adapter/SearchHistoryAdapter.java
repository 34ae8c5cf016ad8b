/*
 * Shows saved search terms as a RecyclerView list followed by one footer row that clears them all.
 * Row types come from position: every index below the list size is a term row, and the index equal
 * to the size is the footer. Tapping a term posts a SearchKeyEvent with its text. Deleting one
 * term or clearing all of them changes the shared items list, writes it back as a JSON array under
 * the "search.history" key through ConfigHelper, then redraws the whole list. Both holder-creation
 * entry points go through createHolder, so the footer type is handled whichever one runs.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.SearchKeyEvent;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.holder.SearchHistoryViewHolder;

import com.google.gson.Gson;

import java.util.List;

public class SearchHistoryAdapter extends BaseRecyAdapter<String, RecyViewHolder> {

    /**
     * Both view-type values are compile-time constants, which the switch in bindHistoryViewHolder
     * needs for its case labels. They must differ so the footer can be told apart from a term row.
     */
    private final int viewTypeButton = 0x002;
    private final int viewTypeItem = 0x000;

    public SearchHistoryAdapter(List<String> items) {
        super(items);
    }

    /**
     * With three stored terms this returns 4 and the footer sits at position 3. A null or empty
     * list shows nothing, not even the footer.
     */
    @Override
    public int getItemCount() {
        // one extra row for the "clear history" footer
        return (items == null || items.size() == 0) ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? viewTypeButton : viewTypeItem;
    }

    /**
     * Inflates the footer layout instead of the term-row layout, wraps it in the same holder class
     * and stores the holder as the view's tag.
     */
    private SearchHistoryViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.search_header_history_footer_view, parent, false);
        final SearchHistoryViewHolder holder = createSearchHistoryViewHolder(v);
        if (v != null)
            v.setTag(holder);
        return holder;
    }

    /**
     * Routes to createHolder so the footer type is built here as well as through inflateHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected RecyViewHolder createViewHolder(View v) {
        return createSearchHistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHistoryViewHolder((SearchHistoryViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(RecyViewHolder viewHolder, int position) {
        bindHistoryViewHolder((SearchHistoryViewHolder) viewHolder, position);
    }

    @Override
    protected void bindData(RecyViewHolder viewHolder, String item, int position, int columns, int spacing) {
        bindHistoryItem((SearchHistoryViewHolder) viewHolder, item, position, columns, spacing);
    }

    /**
     * Term rows go to the base binding, which reaches bindData below. The footer only gets a click
     * handler that empties the list, saves the resulting empty JSON array and refreshes.
     */
    public void bindHistoryViewHolder(SearchHistoryViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case viewTypeItem:
                super.onBindViewHolder(viewHolder, position);
                break;
            case viewTypeButton:
                viewHolder.pnlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        items.clear();
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(items);
                        ConfigHelper.getInstance(v.getContext()).putString("search.history", jsonStr);
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    protected void bindHistoryItem(SearchHistoryViewHolder viewHolder, final String item, int position, int columns, int spacing) {
        viewHolder.txtName.setText(item);
        viewHolder.pnlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getBus().post(new SearchKeyEvent(item));
            }
        });

        // List.remove drops only the first equal string, so a duplicated term loses one copy per
        // tap. The list is saved before the refresh, and an event with an empty key is posted
        // afterwards.
        viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.remove(item);
                Gson gson = new Gson();
                String jsonStr = gson.toJson(items);
                ConfigHelper.getInstance(v.getContext()).putString("search.history", jsonStr);
                notifyDataSetChanged();
                EventBus.getBus().post(new SearchKeyEvent(""));
            }
        });
    }


    protected SearchHistoryViewHolder createSearchHistoryViewHolder(View v) {
        return new SearchHistoryViewHolder(v);
    }

    @Override
    public RecyViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_history_item;
    }

    /**
     * The footer type builds the footer holder. Any other type uses the base inflation, whose
     * result is cast because createViewHolder here returns a SearchHistoryViewHolder.
     */
    public SearchHistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeButton) {
            return createFooterViewHolder(parent, viewType);
        } else {
            return (SearchHistoryViewHolder) super.inflateHolder(parent, viewType);
        }
    }
}
