/*
 * Supplies the download screen's pages. Tab titles come from a string array resource, and each
 * page is picked by matching its title against three separate string resources, so the array's
 * order sets the tab order. The three fragments are created once, together with the adapter, and
 * getItem hands back those same instances.
 */
package cn.com.obvotor.gamestore.app.activity.download;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.adapter.BaseFragmentPagerAdapter;
import cn.com.obvotor.gamestore.app.fragment.download.DownloadedFragment;
import cn.com.obvotor.gamestore.app.fragment.download.DownloadingFragment;
import cn.com.obvotor.gamestore.app.fragment.download.GameUpdateFragment;

class DownloadTabFragmentAdapter extends BaseFragmentPagerAdapter {
    final DownloadActivity activity;
    /**
     * Created when the adapter is built; getItem returns these instances and never builds new
     * ones.
     */
    private DownloadingFragment downloadingFragment=DownloadingFragment.newInstance();
    private DownloadedFragment downloadedFragment=DownloadedFragment.newInstance();
    private GameUpdateFragment gameUpdateFragment=GameUpdateFragment.newInstance();

    private String []  titles;
    private String downloadingTitle;
    private String downloadedTitle;
    private String gameUpdateTitle;

    public DownloadTabFragmentAdapter(final DownloadActivity activity, final FragmentManager fm, final Context context) {
        super(fm);
        this.activity = activity;

        titles = context.getResources().getStringArray(R.array.download_tabs);
        downloadingTitle = context.getString(R.string.downloading_tab);
        downloadedTitle = context.getString(R.string.downloaded_tab);
        gameUpdateTitle = context.getString(R.string.updated_tab);
    }

    @Override
    public Fragment getItem(final int position) {
        // A title that matches none of the three strings yields null, and a position beyond the
        // array throws an index exception.
        final String title = titles[position];
        return  title.equals(downloadingTitle)? downloadingFragment:
                title.equals(downloadedTitle)? downloadedFragment:
                        title.equals(gameUpdateTitle)? gameUpdateFragment:
                                null;
    }

    @Override
    public int getCount() {
        // The count follows the array length even if some titles match no fragment.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return titles[position];
    }
}
