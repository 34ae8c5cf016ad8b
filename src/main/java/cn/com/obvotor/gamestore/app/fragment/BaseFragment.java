package cn.com.obvotor.gamestore.app.fragment;

import android.support.v4.app.Fragment;

/**
 * 页面碎片基类
 */
public class BaseFragment extends Fragment {
}
