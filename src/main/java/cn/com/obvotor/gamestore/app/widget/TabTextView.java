/*
 * A text view that shows a ViewPager's current page as "position/count", for example "3/10" for
 * the third of ten pages. addPager and setPager each install a page-change listener that rewrites
 * the text on every page selection, while setCurrentPager writes the text once from the pager's
 * current item. addPager also keeps each pager in a list, and setPager records a single pager.
 */
package cn.com.obvotor.gamestore.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabTextView extends TextView {
    /**
     * Every pager passed to addPager, in call order; entries are only ever appended.
     */
    private List<ViewPager> pagers = new ArrayList<ViewPager>();
    private ViewPager mPager;

    public TabTextView(Context context) {
        super(context);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addPager(ViewPager pager,boolean isShow) {
        pagers.add(pager);
        final ViewPager finalPager = pager;

        // setOnPageChangeListener replaces any listener already on the pager, so after this call
        // the pager updates only this view.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The count is read when the page is selected, so it reflects the adapter's size
                // at that moment; position is zero-based, hence the +1.
                setText((position+1) + "/" + finalPager.getAdapter().getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // When isShow is false, the text stays unchanged until the first page selection.
        if(isShow){
            setCurrentPager(pager);
        }

    }

    public void setCurrentPager(ViewPager pager) {
        // With no adapter the text is left as it was, and with an empty adapter it is cleared;
        // otherwise item 0 of five reads "1/5".
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            int  size = adapter.getCount();
            if(size > 0){
                setText((pager.getCurrentItem() + 1) + "/" + adapter.getCount());
            }
            else{
                setText("");
            }
        }
    }

    /**
     * Installs the same listener as addPager, but stores the pager in mPager instead of the list.
     */
    public void setPager(ViewPager pager,boolean isShow) {
        mPager = pager;
        final ViewPager finalPager = pager;

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                setText((position+1) + "/" + finalPager.getAdapter().getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if(isShow){
            setCurrentPager(pager);
        }

    }

}
