package cn.com.obvotor.gamestore.app.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.obvotor.gamestore.app.tools.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for rows built from a single layout. Each new row gets a holder of type V from
 * getNewHolder, stored in the view's tag, and bindView fills it for every position.
 */
public abstract class AbstractAdapter<D, V extends ViewHolder> extends BaseAdapter {
	protected LayoutInflater layoutInflater;
	protected Context mContext;
    protected String TAG;
	private List<D> datas;

	public AbstractAdapter(Context context) {
		this(context, null);
	}
	
	public AbstractAdapter(Context context, List<D> datas) {
		mContext = context;
        TAG = getClass().getName();
		// A null list becomes an empty ArrayList so setDatas can always clear and add. A given
		// list is kept by reference, so the caller and this adapter share it.
		if (datas == null) {
			this.datas = new ArrayList<D>();
		} else {
            this.datas = datas;
        }
		layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}
	
	@Override
	public D getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 如果想在view生成时，修改一些全局的属性。如点击某个空间时事件。可重载该方法，
	 * 在`view = super.getView(position, view, viewGroup);`之后实现自己的逻辑
	 *
	 * @param position The position of the item within the adapter's data set of the item whose view
	 *        we want.
	 * @param view The old view to reuse, if possible. Note: You should check that this view is
	 *        non-null and of an appropriate type before using. If it is not possible to convert
	 *        this view to display the correct data, this method can create a new view.
	 * @param viewGroup The parent that this view will eventually be attached to
	 */
	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View view, ViewGroup viewGroup) {
		V holder;
		if (view == null) {
			view = layoutInflater.inflate(getItemLayout(), null);
			holder = getNewHolder(view);
			view.setTag(holder);
		} else {
			// Recycled views only come from the branch above, so the tag always holds a V.
			holder = (V) view.getTag();
		}
		D entity = getItem(position);
		bindView(holder, entity, position);
		return view;
	}

    protected Context getContext() {
        return mContext;
    }
	
	protected abstract V getNewHolder(View view);
	
	protected abstract int getItemLayout();
	
	public abstract void bindView(V holder, D item, final int position);

    public void setDatas(List<D> datas) {
        setDatas(datas, false);
    }

    public List<D> getDatas() {
        return datas;
    }

    /**
     * When append is false the held list is cleared first, and that list is the caller's own if
     * one was passed to the constructor. A null argument with append false just empties the
     * adapter.
     */
    public void setDatas(List<D> datas, boolean append) {
        if (!append) {
            this.datas.clear();
        }

        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
