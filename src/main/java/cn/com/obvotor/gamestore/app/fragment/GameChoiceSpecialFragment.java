/*
 * Shows the editors' specials alone, without the recommend list. onCreateView inflates the layout,
 * requests the specials through GameStoreApi and, on the main thread, installs a pager that splits
 * them into pages of PAGE items, each a GameChoiceSpecialPageFragment. The request's subscription
 * lives from onCreateView to onDestroyView, where it is cancelled. Errors are consumed with no UI
 * change, which leaves the pager without an adapter.
 */
package cn.com.obvotor.gamestore.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.GameStoreApi;
import cn.com.obvotor.gamestore.api.types.Special;
import cn.com.obvotor.gamestore.app.activity.MainActivity;
import cn.com.obvotor.gamestore.app.tools.holder.GameChoiceSpecialViewHolder;
import cn.com.obvotor.gamestore.app.widget.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/*
 * 编辑评选专辑Fragment
 */
public class GameChoiceSpecialFragment extends TabFragment {

    /**
     * Specials per page; it is a separate constant from GameChoiceFragment.PAGE, so changing one
     * leaves the other as it is.
     */
    public static final int PAGE = 3;

    /**
     * Kept only so onDestroyView can cancel the request.
     */
    private Subscription mSpecialSubscription;

    public static GameChoiceSpecialFragment newInstance(){
        GameChoiceSpecialFragment fragment = new GameChoiceSpecialFragment();
        return fragment;
    }
    
    public GameChoiceSpecialFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_choice_special, container, false);
        ButterKnife.inject(this, view);
        // Final so the success callback can reach the pager after onCreateView has returned.
        final GameChoiceSpecialViewHolder viewHolder = new GameChoiceSpecialViewHolder(view);
        mSpecialSubscription = GameStoreApi.getSpecial().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ArrayList<Special>>() {
                    @Override
                    public void call(ArrayList<Special> specials) {
                        // A new adapter is built for each response on the child fragment manager,
                        // so the page fragments belong to this fragment.
                        final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), specials);
                        viewHolder.pager.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops a pending response from binding to the released view.
        if (mSpecialSubscription != null) {
            mSpecialSubscription.unsubscribe();
            mSpecialSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getTabIcon() {
        return R.drawable.ic_tab_editor_choice;
    }

    @Override
    public int getUnreadCount(MainActivity activity) {
        return 0;
    }

    /**
     * Same paging as GameChoiceFragment.SpecialPagerAdapter, without a setDatas method.
     */
    class PagerAdapter extends BaseFragmentPagerAdapter {

        List<Special> paged = new ArrayList<>();

        public PagerAdapter(FragmentManager fm, List<Special> paged) {
            super(fm);
            this.paged = paged;
        }

        /**
         * Example: 4 specials make ceil(4 / 3.0) = 2 pages, and a null list makes 0.
         */
        @Override
        public int getCount() {
            // 每页显示 PAGE 个专辑
            return paged == null ? 0 : (int) Math.ceil((double) paged.size() / PAGE);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 1 of 4 specials: start 3 and end 6, clamped to 4, so the last page holds one
            // special; subList would throw without the clamp.
            int start = position * PAGE;
            int end = start + PAGE;
            if (end > paged.size()) {
                end = paged.size();
            }
            Fragment f = GameChoiceSpecialPageFragment.newInstance(paged.subList(start, end));
            return f;
        }


    }
}
