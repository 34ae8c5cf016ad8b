/*
 * Base for the main screen's tab pages. It gives each tab a title, an icon and an unread count for
 * its tab, and holds the shared login check and the profile screen launch.
 */
package cn.com.obvotor.gamestore.app.fragment;

import cn.com.obvotor.gamestore.api.GameStoreFactory;
import cn.com.obvotor.gamestore.app.activity.MainActivity;
import cn.com.obvotor.gamestore.app.activity.account.VerifyNicknameActivity;

public abstract class TabFragment extends BaseFragment {

    protected MainActivity getMainActivity() {
        // The cast fails if the fragment is attached to any activity other than MainActivity.
        return ((MainActivity) getActivity());
    }

    protected boolean hasLogin() {
        // Login is judged only by whether the shared user object GameStoreFactory.me is set.
        return GameStoreFactory.me != null;
    }

    /***
     * tab 标题
     */
    public String getTabTitle() {
        // Empty by default; subclasses that need a title override it.
        return "";
    }

    /**
     * tab 对应的图标
     */
    public abstract int getTabIcon();

    /**
     * @return icon上的显示内容，或者0，不显示
     */
    public abstract int getUnreadCount(MainActivity activity);


    protected void setProfile() {
        getActivity().startActivity(VerifyNicknameActivity.newIntent(getActivity(), true));
    }
}
