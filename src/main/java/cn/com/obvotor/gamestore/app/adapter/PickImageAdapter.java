/*
 * Grid of image paths the user can tick, capped so that the topic's existing images plus new picks
 * never exceed 3. A click toggles the path in selectedImages and refreshes the list. Binding ticks
 * each checkbox from that same list, so it is the only state shared by clicks and display. Each
 * image is loaded at a third of the screen width, and its cell is given that height.
 */
package cn.com.obvotor.gamestore.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.ImageUtil;
import cn.com.obvotor.gamestore.app.holder.PickImageViewholder;
import cn.com.obvotor.gamestore.app.holder.RecyViewHolder;
import cn.com.obvotor.gamestore.app.widget.listener.OnRecyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PickImageAdapter extends BaseRecyAdapter {
  /**
   * Membership uses equals, so equal paths count as one pick; getSelectedImages returns this list
   * itself, not a copy.
   */
  ArrayList<String> selectedImages = new ArrayList<>();
  // images the topic already has: they count towards its 3
  private int pickedCount;
  protected OnRecyItemClickListener itemClickListener = new OnRecyItemClickListener() {
    @Override
    public void onItemClick(View v, int position) {
      Context context = v.getContext();
      String item = (String) items.get(position);
      // With pickedCount 2, one new pick is accepted and the next is refused with the toast;
      // clicking a ticked image removes it and frees the slot.
      if(!selectedImages.contains(item)) {
        if(selectedImages.size() + pickedCount < 3) {
          selectedImages.add(item);
        } else {
          CommonUtils.showToast(context, String.format(
              context.getString(R.string.text_max_image_count), 3));
        }
      } else {
        selectedImages.remove(item);
      }
      // Refreshes every cell so all checkboxes follow the selection.
      notifyDataSetChanged();
    }
  };
  private int screenWidth;

  public PickImageAdapter(List<String> items, Context context) {
    super(items);
    screenWidth = CommonUtils.getDisplayWidth(context);
  }

  @Override
  protected RecyViewHolder createViewHolder(View view) {
    return createHolder(view);
  }

  protected void bindImage(PickImageViewholder holder, String item, int position, int columns, int typeCount) {
    // Width fills the cell; height is a third of the screen width measured in the constructor.
    holder.ivImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth / 3));
    ImageUtil.loadResizedImage(holder.ivImage, item, screenWidth / 3, screenWidth / 3);
    holder.cb.setChecked(selectedImages.contains(item));
  }

  @Override
  protected void bindData(RecyViewHolder holder, Object item, int position, int columns, int typeCount) {
    bindImage((PickImageViewholder) holder, (String) item, position, columns, typeCount);
  }

  protected PickImageViewholder createHolder(View view) {
    return new PickImageViewholder(view, itemClickListener, null);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.list_item_image;
  }

  /**
   * Only limits later clicks; images already selected are kept.
   */
  public void setPickedCount(int pickedCount) {
    this.pickedCount = pickedCount;
  }

  public ArrayList<String> getSelectedImages() {
    return selectedImages;
  }
}
