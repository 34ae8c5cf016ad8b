/*
 * Binds trailer records into list rows. Each row shows an icon, a name, recommendation text, a
 * paged screenshot strip with matching dots, and a download or reserve button whose label depends
 * on the trailer's release state and any known download status. Download states come from a map
 * keyed by download URL; setDownloadInfos replaces that map and redraws every row. For each row,
 * bindTrailer fills the text, then bindShots builds a fresh pager adapter and dot list, and the
 * page-change listener moves the highlighted dot. Tapping a row opens the game detail screen for
 * online trailers and the trailer detail screen otherwise.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.DisplayUtil;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.tools.TimeUtil;
import cn.com.obvotor.gamestore.api.type.GameDetail;
import cn.com.obvotor.gamestore.api.type.Trailer;
import cn.com.obvotor.gamestore.app.activity.GameDetailActivity;
import cn.com.obvotor.gamestore.app.activity.trailer.TrailerDetailActivity;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.holder.TrailerViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import com.obvotor.library.ngdsdownload.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrailerAdapter extends BaseRecyAdapter {

    /**
     * Starts empty, so before setDownloadInfos is called no URL is found and every row binds with
     * status -1.
     */
    private HashMap<String, DownloadInfo> downloadInfos = new HashMap<String, DownloadInfo>();
    /**
     * Handed to each holder in bindTrailer; it is null until setLogPosition is called.
     */
    protected String logPosition;
    /**
     * Finds the tapped trailer by adapter position in items, so the position must index the list
     * as it is currently held.
     */
    protected OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Context ctx = view.getContext();
            Trailer trailer = (Trailer) items.get(position);
            if (trailer.isOnline()) {
                ctx.startActivity(GameDetailActivity.newIntent(ctx, trailer.getId()));
            } else {
                ctx.startActivity(TrailerDetailActivity.newIntent(ctx, trailer));
            }
        }
    };

    public TrailerAdapter(List items) {
        super(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_trailer;
    }

    /**
     * Highlights at most one dot: only index current gets dot_current and all others get
     * dot_default. For example, with current 2 and four dots, dots 0, 1 and 3 are default. If
     * current is past the end, no dot is highlighted.
     */
    private void updateShotsDots(int current, ImageView[] shots) {
        for (int i = 0, len = shots.length; i < len; i++) {
            if (i == current) {
                shots[i].setImageResource(R.drawable.dot_current);
            } else {
                shots[i].setImageResource(R.drawable.dot_default);
            }
        }
    }

    /**
     * Each bind creates a new page list and ShotsAdapter, so a recycled row never pages through
     * the previous trailer's screenshots.
     */
    private void bindShots(Context ctx, TrailerViewHolder holder, List<String> shotsList) {
        final List<View> pages = new ArrayList<View>();
        ShotsAdapter shotsAdapter = new ShotsAdapter(this, pages);
        // The resize is only queued here; it runs on the next pre-draw pass, once the panel has a
        // measured width.
        resizeShotsPanel(holder);
        populateShots(ctx, holder, shotsList, null, pages, shotsAdapter);

    }

    /**
     * Rebuilds the dots and pages from scratch. A null screenshot list is treated as empty, which
     * gives a pager with no pages and no dots.
     */
    private void populateShots(Context ctx, TrailerViewHolder holder, List<String> shotsList,
                               ImageView[] shots, List<View> pages, ShotsAdapter shotsAdapter) {
        if (shotsList == null) {
            shotsList = new ArrayList<String>();
        }
        pages.clear();
        // The dot container belongs to the reused holder, so old dots must be removed or they
        // would pile up across binds.
        holder.pnlShotsDot.removeAllViews();

        // One dot and one page are made per screenshot URL, in list order, so dot i always matches
        // page i.
        shots = new ImageView[shotsList.size()];
        for (int i = 0, len = shots.length; i < len; i++) {
            ImageView imageView = new ImageView(ctx);
            // Each dot is 5dp square with a 4dp left margin that spaces it from the previous dot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(5));
            params.setMargins(DisplayUtil.dpToPx(4), 0, 0, 0);
            imageView.setLayoutParams(params);
            shots[i] = imageView;
            holder.pnlShotsDot.addView(shots[i]);
            // Inflated with no parent, because the pager attaches the view itself in
            // instantiateItem.
            View screenshotView = LayoutInflater.from(ctx).inflate(
                    R.layout.view_screenshot_pager, null);
            ImageView imageScreenshot = (ImageView) screenshotView
                    .findViewById(R.id.iv_screenshot);
            ImageUtil.loadImageWithPlaceholderView(imageScreenshot, shotsList.get(i),
                    R.drawable.image_detail_screenshot_default);
            pages.add(screenshotView);
            // Giving the page a listener makes it clickable, so a tap on a screenshot is handled
            // here instead of reaching the row.
            screenshotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // no action on screenshot click
                }
            });
        }

        // The adapter is set only after pages is filled, so getCount reports the final page count.
        holder.vpShots.setAdapter(shotsAdapter);
        holder.vpShots.setOnPageChangeListener(new ShotsPageChange(this, shots));
        // onPageSelected fires only on later page changes, so the starting dot is set here from
        // the pager's current item.
        updateShotsDots(holder.vpShots.getCurrentItem(), shots);
    }

    /**
     * Gives the screenshot panel a 2:1 shape once it is measured; for example, a width of 720px
     * gives a height of 360px.
     */
    private void resizeShotsPanel(final TrailerViewHolder holder) {
        ViewTreeObserver vto = holder.pnlShots.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver vto = holder.pnlShots.getViewTreeObserver();
                // The listener removes itself first, so the layout change it makes does not rerun
                // it on every later draw.
                vto.removeOnPreDrawListener(this);

                int width = holder.pnlShots.getMeasuredWidth();
                // The new params are LinearLayout params, so the panel's parent must be a
                // LinearLayout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 2);
                holder.pnlShots.setLayoutParams(params);
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    @Override
    protected RecyViewHolder createViewHolder(View viewLayout) {
        return newViewHolder(viewLayout);
    }

    @Override
    protected void bindData(RecyViewHolder baseHolder, Object item, int position, int yOffset, int xOffset) {
        bindTrailer((TrailerViewHolder) baseHolder, (Trailer) item, position, yOffset, xOffset);
    }

    protected void bindTrailer(TrailerViewHolder holder, Trailer trailer, int position, int yOffset, int xOffset) {
        // The context comes from a view in the row, so no context has to be stored in the adapter.
        Context ctx = holder.tvTime.getContext();
        GameDetail game = trailer.getGame();

        ImageUtil.loadImageDefault(holder.ivPic, trailer.getIconUrl());
        holder.txtName.setText(trailer.getName());
        holder.tvIntro.setText(trailer.getRecommended());
        holder.setTrailerData(trailer, this, position, items);

        bindShots(ctx, holder, trailer.getScreenshots());
        // -1 stands for no download entry under the game's URL; the holder methods receive it as
        // given.
        int status = -1;
        // getGame must return non-null here, because its download URL is read at once.
        if (downloadInfos.containsKey(game.getDownloadUrl())) {
            DownloadInfo info = downloadInfos.get(game.getDownloadUrl());
            status = info.getStatus();
        }
        holder.setData(game, status);
        holder.setPercentage(holder.txtPercentage, status);

        // Status 1 is treated as released: the row shows the publish date, reservations plus
        // downloads (30 and 70 give 100), and an always-enabled download button. Any other status
        // shows the online date and the reserve count, and the button is disabled once the trailer
        // is reserved.
        if (trailer.getStatus() == 1) {
            holder.tvTime.setText(TimeUtil.formatDate(trailer.getPublishTime()));
            holder.txtVersion.setText(ctx.getString(R.string.trailer_status_release,
                    trailer.getReserveNum() + trailer.getDownloads()));
            holder.btnDownload.setEnabled(true);
            holder.btnDownload.setText(holder.getDownloadStatus(ctx, status, game));
        } else {
            holder.tvTime.setText(trailer.getOnlineDate());
            holder.txtVersion.setText(ctx.getString(R.string.trailer_status_reserve, trailer.getReserveNum()));
            holder.btnDownload.setEnabled(!trailer.isReserved());
            holder.btnDownload.setText(holder.getTrailerStatus(ctx, trailer.isReserved()));
        }
        holder.setLogPosition(logPosition);
        // The version text is read back after either branch, so digits in both the release and
        // reserve strings are recolored orange.
        String downloaded = holder.txtVersion.getText().toString().trim();
        holder.txtVersion.setText(CommonUtils.highlightDigits(downloaded, ctx.getResources().getColor(R.color.orange)));
    }

    public void setLogPosition(String logPosition) {
        this.logPosition = logPosition;
    }

    /**
     * Null is ignored and the previous map is kept. Otherwise the given map itself is stored and
     * refresh redraws the rows with it.
     */
    public void setDownloadInfos(HashMap<String, DownloadInfo> downloadInfos) {
        if (downloadInfos != null) {
            this.downloadInfos = downloadInfos;
            refresh();
        }
    }

    protected TrailerViewHolder newViewHolder(View viewLayout) {
        return new TrailerViewHolder(viewLayout, itemClickListener, null);
    }

    /**
     * Pages are plain views held in the list passed in; a null list gives an empty pager.
     */
    static class ShotsAdapter extends PagerAdapter {

        final TrailerAdapter adapter;
        private List<View> pages;

        public ShotsAdapter(TrailerAdapter adapter, List shotsList) {
            this.adapter = adapter;
            if (shotsList != null) {
                pages = shotsList;
            } else {
                pages = new ArrayList<View>();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (pages != null && pages.size() > 0) {
                return pages.size();
            }
            return 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page whenever the adapter
            // reports a change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is both added to the container and returned as the key, which
            // isViewFromObject matches by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Moves the highlighted dot when the pager settles on a new page; the dots array is fixed when
     * the listener is created.
     */
    static class ShotsPageChange implements ViewPager.OnPageChangeListener {

        final TrailerAdapter adapter;
        ImageView[] dots;

        public ShotsPageChange(TrailerAdapter adapter, ImageView[] dots) {
            this.adapter = adapter;
            this.dots = dots;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            adapter.updateShotsDots(position, dots);
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }
    }
}
