package cn.com.obvotor.gamestore.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.activity.BaseActivity;

import com.google.gson.Gson;

/**
 * 页面碎片基类
 */
public class BaseFragment extends Fragment {
    protected static final Gson gson = new Gson();

    protected View loading;

    protected View loadFailed;

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /** The layout under the loading and load-failed views. */
    protected View setLoadingView(LayoutInflater inflater, ViewGroup container, int layout) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.view_loading, container, false);
        root.addView(inflater.inflate(layout, root, false), 0);
        loading = root.findViewById(R.id.loading);
        loadFailed = root.findViewById(R.id.load_failed);
        return root;
    }

    protected void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /** support-v4 r7 has no child fragment manager: the pages inside a tab join the activity's. */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }
}
