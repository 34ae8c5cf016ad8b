/*
 * Builds a row of equal-width tabs from a ViewPager's adapter and keeps the tab selection and the
 * current page in step both ways. setViewPager needs the pager to have an adapter already; it
 * creates one tab per page, selects the first and installs a page listener. Tapping a tab moves
 * the pager. A page change re-marks the tabs and posts a ViewPagerEvent to EventBus. A drag that
 * ends idle without settling posts a ViewPagerLastEvent. setBadgeCount shows a count on each tab.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.event.EventBus;
import cn.com.obvotor.gamestore.api.event.ViewPagerEvent;
import cn.com.obvotor.gamestore.api.event.ViewPagerLastEvent;

public class TabLayout extends LinearLayout {

    /**
     * Tab i belongs to page i, so indexOf on a clicked view gives the page to show.
     */
    final List<View> tabViews = new ArrayList<View>();
    ViewPager viewPager;
    private final View.OnClickListener tabClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = tabViews.indexOf(v);
            viewPager.setCurrentItem(index);
            for (int i = 0; i < tabViews.size(); ++i) {
                if (i == index) {
                    tabViews.get(i).setSelected(true);
                    // The selected tab is made non-clickable, so tapping it again does nothing;
                    // onPageSelected repeats this marking when the pager reports the change.
                    tabViews.get(i).setClickable(false);
                } else {
                    tabViews.get(i).setSelected(false);
                    tabViews.get(i).setClickable(true);
                }
            }
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void addTabs(PagerAdapter adapter) {
        int cnt = adapter.getCount();
        for (int i = 0; i < cnt; ++i) {
            CustomTabView customTabView = new CustomTabView(getContext());
            customTabView.titleView.setText(adapter.getPageTitle(i));
            tabViews.add(customTabView);
            customTabView.setOnClickListener(tabClickListener);
            // Width 0 with weight 1 splits the row equally among the pages.
            this.addView(customTabView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setBadgeCount(int index, int count) {
        CustomTabView tabView = (CustomTabView) tabViews.get(index);
        // A count of 0 clears the badge and 3 shows "(3)"; index must be a valid tab position.
        if (count == 0) {
            tabView.countView.setText("");
        } else {
            tabView.countView.setText("(" + count + ")");
        }
    }

    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = pager;
        addTabs(pager.getAdapter());
        this.invalidate();

        // Assumes at least one page; with an empty adapter, get(0) throws
        // IndexOutOfBoundsException.
        tabViews.get(0).setSelected(true);
        tabViews.get(0).setClickable(false);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int lastPosition = 0;
            private boolean notifyOnIdle = true;

            @Override
            public void onPageSelected(int position) {
                lastPosition = position;
                CharSequence title = viewPager.getAdapter().getPageTitle(position);
                // getPageTitle must return non-null here, since toString is called on it.
                EventBus.getBus().post(new ViewPagerEvent(position, title.toString()));
                for (int i = 0; i < tabViews.size(); ++i) {
                    if (i == position) {
                        tabViews.get(i).setSelected(true);
                        tabViews.get(i).setClickable(false);
                    } else {
                        tabViews.get(i).setSelected(false);
                        tabViews.get(i).setClickable(true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // A settle followed by idle means a real page change; idle without settling means the edge was reached
                if (i == 2) {
                    notifyOnIdle = false;
                } else if (i == 0 && notifyOnIdle) {
                    EventBus.getBus().post(new ViewPagerLastEvent(lastPosition));
                } else {
                    notifyOnIdle = true;
                }
            }


        });

    }

    class CustomTabView extends LinearLayout {

        public TextView countView;

        public TextView titleView;

        public CustomTabView(Context context) {

            super(context);
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflates view_tab_item into this view, which must contain TextViews with the ids
            // count and title.
            View viewRoot = inflater.inflate(R.layout.view_tab_item, this);
            this.countView = (TextView) viewRoot.findViewById(R.id.count);
            this.titleView = (TextView) viewRoot.findViewById(R.id.title);
        }
    }


}
