/*
 * Screenshot strip on a game's detail page, holding Media entries that are each either a video,
 * shown by its screenshot, or a plain image. Any click logs an analytics event. Clicking an image
 * opens the gallery over all plain images, in order, starting at the clicked one. Clicking a video
 * opens nothing here.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.api.type.Media;
import cn.com.obvotor.gamestore.app.activity.GalleryActivity;
import cn.com.obvotor.gamestore.app.holder.GameDetailScreenshotsViewHolder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotsAdapter extends BaseRecyAdapter {

  private OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
    @Override
    public void onItemClick(View v, int position) {
      Context context = v.getContext();
      AnalyticsUtil.trackEvent(context,"click_gamedetail_pic");
      // index walks every item while pics collects only non-video entries, so positions in pics
      // differ from adapter positions.
      int index = 0;
      Media media = (Media) items.get(position);
      if(!hasVideo(media)) {
        int size = items.size();
        ArrayList<String> pics = new ArrayList<>();
        // 点击的图片在图片列表中的位置
        int selected = 0;
        for(;index < size; index++) {
          if(((Media) items.get(index)).video == null) {
            pics.add(((Media) items.get(index)).image);
            // Matches by URL and the loop never stops early, so with repeated URLs the last match
            // wins. Example: items [video, A, B] and a click on B give pics [A, B] and selected 1.
            if(((Media) items.get(index)).image.equals(media.image)) {
              selected = pics.size() - 1;
            }
          }
        }
        context.startActivity(GalleryActivity.newIntent(context, pics, selected));
      }
    }
  };

  public ScreenshotsAdapter(List items) {
    super(items);
  }

  @Override
  protected RecyViewHolder createViewHolder(View view) {
    return createHolder(view);
  }

  protected void bindScreenshot(GameDetailScreenshotsViewHolder holder, Media item, int position, int columns, int typeCount) {
    String url;
    // Video entries show their screenshot URL; images show their own URL.
    if(hasVideo(item)) {
      url = item.video.getScreenShotUrl();
    } else {
      url = item.image;
    }
    ImageUtil.loadImageAtWidth720(holder.ivPic, url, R.drawable.support_detail_shot);
  }

  @Override
  protected void bindData(RecyViewHolder holder, Object item, int position, int columns, int typeCount) {
    bindScreenshot((GameDetailScreenshotsViewHolder) holder, (Media) item, position, columns, typeCount);
  }

  /**
   * Treated as a video whenever the video field is set, whatever the image field holds.
   */
  boolean hasVideo(Media media) {
    return media.video != null;
  }

  protected GameDetailScreenshotsViewHolder createHolder(View view) {
    return new GameDetailScreenshotsViewHolder(view, itemClickListener, null);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.list_item_game_detail_screenshots;
  }
}
