/*
 * Shows the comments of one feedback thread, each with content, date, author, an optional image
 * grid and a progress bar. Every row binds a new FeedBackImageAdapter plus tap and long-press
 * listeners for that comment's attachments; these reach back to this adapter for its context and
 * its loadListener. The long-press download reports through loadListener, which shows a toast when
 * the result has no error. Rows are cached with FeedBackDetailViewHolder in the view tag.
 */
package com.valvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.api.OnLoadDataListener;
import com.valvavia.model.Comment;
import com.valvavia.model.GlobalVariable;
import com.valvavia.model.MessageStatus;
import com.valvavia.utils.ResourceIDFinder;
import com.valvavia.view.NoScrollGridView;

import java.util.List;

public class FeedBackDetailAdapter extends BaseAdapter {

    /**
     * Package-private so the attachment listeners in this package can start activities and show
     * toasts with it.
     */
    Context context;
    private List<Comment> list;

    public FeedBackDetailAdapter(Context context, List<Comment> list) {
        this.context = context;
        this.list = list;
        ResourceIDFinder.init(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Comment getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FeedBackDetailViewHolder viewHolder;
        if (view == null) {
            viewHolder = new FeedBackDetailViewHolder(this);
            view = LayoutInflater.from(context).inflate(ResourceIDFinder.getResLayoutID("feed_back_detail_item"),
                    null,
                    false);
            viewHolder.tvContent = (TextView) view.findViewById(ResourceIDFinder.getResIdID("feed_back_detail_content"));
            viewHolder.tvDate = (TextView) view.findViewById(ResourceIDFinder.getResIdID("feed_back_detail_date"));
            viewHolder.tvName = (TextView) view.findViewById(ResourceIDFinder.getResIdID("feed_back_detail_name"));
            viewHolder.gridView = (NoScrollGridView) view.findViewById(ResourceIDFinder.getResIdID("feed_back_detai_grid_view"));
            viewHolder.progressBar = (ProgressBar) view.findViewById(ResourceIDFinder.getResIdID("progressBar"));
            view.setTag(viewHolder);
        } else {
            viewHolder = (FeedBackDetailViewHolder) view.getTag();
        }
        Comment comment = getItem(position);
        viewHolder.tvContent.setText(comment.getContent());
        viewHolder.tvDate.setText(comment.getCreated_at());
        viewHolder.tvName.setText(comment.getAuthor_name());
        // Recycled rows can carry another comment's grid, so the adapter and listeners are bound
        // again each time, and the grid is hidden when there are no attachments.
        if (comment.getList() != null && comment.getList().size() > 0) {
            FeedBackImageAdapter imageAdapter = new FeedBackImageAdapter(this, comment.getList(), context);
            viewHolder.gridView.setVisibility(View.VISIBLE);
            viewHolder.gridView.setAdapter(imageAdapter);
            viewHolder.gridView.setOnItemClickListener(new FeedBackImageClickListener(this, comment.getList()));
            viewHolder.gridView.setOnItemLongClickListener(new FeedBackImageLongClickListener(this, comment.getList()));
        } else {
            viewHolder.gridView.setVisibility(View.GONE);
        }
        // The spinner stays visible until the comment reports success. INVISIBLE keeps its space
        // in the layout, so the row does not shift.
        if (comment.isSuccess()) {
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Shared by every long-press download started from this adapter. Error status 0 counts as
     * success, and the toast message is formatted with GlobalVariable.SAVE as its argument.
     */
    OnLoadDataListener loadListener = new OnLoadDataListener() {

        @Override
        public void onLoadData(MessageStatus info) {
            if (info.getErrorStatus() == 0) {
                Toast.makeText(
                        context,
                        context.getResources().getString(ResourceIDFinder.getResStringID("downing_ok"),
                                GlobalVariable.SAVE), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };
}
