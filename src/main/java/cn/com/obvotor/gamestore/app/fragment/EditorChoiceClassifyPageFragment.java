package cn.com.obvotor.gamestore.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.types.Category;
import cn.com.obvotor.gamestore.app.activity.category.CategoryActivity;
import cn.com.obvotor.gamestore.app.tools.adapter.CategoryGridAdapter;
import cn.com.obvotor.gamestore.app.tools.holder.EditorChoicePageViewHolder;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EditorChoiceClassifyPageFragment extends BaseFragment {
    protected static final String TAG = EditorChoiceClassifyPageFragment.class.getName();

    public static EditorChoiceClassifyPageFragment newInstance(int start) {
        EditorChoiceClassifyPageFragment fragment = new EditorChoiceClassifyPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category.list.start", start);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static EditorChoiceClassifyPageFragment newInstance(List<Category> games) {
        EditorChoiceClassifyPageFragment fragment = new EditorChoiceClassifyPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category.list", gson.toJson(games));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_choice_page, container, false);
        if (getArguments().containsKey("category.list")) {
            List<Category> games = gson.fromJson(getArguments().getString("category.list"), new TypeToken<ArrayList<Category>>(){}.getType());
            onGamesGot(games, view);
        }
        return view;
    }

    GridAdapter adapter;

    void onGamesGot(List<Category> games, View view) {
        EditorChoicePageViewHolder viewHolder = new EditorChoicePageViewHolder(view);
        adapter = new GridAdapter(getActivity(), viewHolder.gridView, games);
        viewHolder.gridView.setAdapter(adapter);
        viewHolder.gridView.setOnItemClickListener(adapter);
    }

    public void select(int position) {
        if (adapter != null) {
            adapter.select(position);
        }
    }

    class GridAdapter extends CategoryGridAdapter {


        public GridAdapter(Context context, View view, List<Category> list) {
            super(context, view, list);
            selectedPosition = -1;
        }

        @Override
        protected int getRowCount() {
            return getContext().getResources().getInteger(R.integer.editor_choice_row_count);
        }

        @Override
        protected int getColumnCount() {
            return getContext().getResources().getInteger(R.integer.editor_choice_column_count);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = super.getView(position, convertView, parent);
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            super.onItemClick(parent, view, position, id);
            MobclickAgent.onEvent(EditorChoiceClassifyPageFragment.this.getActivity(), "view_classes_list");
            Category category = (Category) getItem(position);
            Context context = getContext();
            context.startActivity(CategoryActivity.newIntent(context, category));
        }
    }

}
