/*
 * Shows a three-page image walkthrough and then leaves it for the main screen. onCreate binds the
 * views, then initPager sets up the pager with an adapter that inflates one image per page and a
 * listener that tracks the current page and the scroll state. Three paths reach
 * enterMainAndFinish: the bound enter button, a tap on the last page's image, and dragging beyond
 * the last page. That method starts MainActivity only when the stored version code is older than
 * the installed one, records the new code, and always closes this screen.
 */
package cn.com.obvotor.gamestore.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.CommonUtils;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;

public class GuideActivity extends BaseActivity {

  /**
   * The array length sets the page count and the offscreen limit. The adapter and the page
   * listener still hard-code position 2 as the last page, so changing the length also means
   * changing those checks.
   */
  static final int[] guideImages = { R.drawable.guide01, R.drawable.guide02, R.drawable.guide03 };

  ViewPager vpGuide;
  Button btnEnter;
  /**
   * One shared params object, MATCH_PARENT on both axes, is passed with every page added to the
   * pager.
   */
  ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    // Injection must come before initPager, because vpGuide stays null until it runs.
    ButterKnife.inject(this);
    initPager();
  }

  final private void initPager() {
    GuidePagerAdapter adapter = new GuidePagerAdapter(this);
    vpGuide.setAdapter(adapter);
    // With 3 images the limit is 2, so every page stays attached and destroyItem is not reached
    // during normal paging.
    vpGuide.setOffscreenPageLimit(guideImages.length - 1);
    vpGuide.setOnPageChangeListener(new PageChangeListener(this));
  }

  void enter() {
    enterMainAndFinish();
  }

  /**
   * Example: stored code 0 on first run and installed code 5 gives 0 < 5, so 5 is saved and
   * MainActivity starts. On a later run, 5 < 5 is false, and the screen only finishes.
   */
  final void enterMainAndFinish() {
    int versionCode = CommonUtils.getVersionCode(this);
    int oldVersionCode = ConfigHelper.getInstance(this).getInt("version_code", 0);
    if (oldVersionCode < versionCode) {
      ConfigHelper.getInstance(this).putInt("version_code", versionCode);
      startActivity(new Intent(this, MainActivity.class));
    }
    finish();
  }

  static class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
      this.activity = activity;
    }

    @Override final public int getCount() {
      return guideImages.length;
    }

    @Override final public boolean isViewFromObject(View arg0, Object arg1) {
      return arg0 == arg1;
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed whenever the data set is notified,
     * so pages are rebuilt.
     */
    @Override final public int getItemPosition(Object object) {
      return PagerAdapter.POSITION_NONE;
    }

    @Override final public void destroyItem(ViewGroup container, int position, Object object) {
      if (container != null && object instanceof View) container.removeView((View) object);
    }

    @Override final public Object instantiateItem(ViewGroup container, int position) {
      // Inflating with a null parent drops the layout's root params, so the page's size comes from
      // layoutParams in addView below.
      View view = LayoutInflater.from(activity).inflate(R.layout.page_guide_item, null);
      ImageView image = (ImageView) view.findViewById(R.id.iv_page);
      image.setImageResource(guideImages[position]);
      // Only the image on the third page, index 2, gets a click handler.
      if (position == 2) image.setOnClickListener(new EnterClickListener(this));
      container.addView(view, activity.layoutParams);
      return view;
    }

    static class EnterClickListener implements View.OnClickListener {

      final GuidePagerAdapter pagerAdapter;

      EnterClickListener(GuidePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
      }

      @Override final public void onClick(View v) {
        pagerAdapter.activity.enterMainAndFinish();
      }
    }
  }

  static class PageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;
    boolean canEnter;
    int currentPage;

    PageChangeListener(GuideActivity activity) {
      this.activity = activity;
      canEnter = true;
      currentPage = 0;
    }

    // Going idle without settling first means the user dragged past the last page.
    @Override public void onPageScrollStateChanged(int state) {
      // A normal swipe goes DRAGGING, SETTLING, IDLE: SETTLING clears canEnter, so the following
      // IDLE does nothing. Dragging past the end goes DRAGGING, IDLE: DRAGGING falls to the else
      // branch and sets canEnter, so IDLE on page 2 enters.
      if (state == ViewPager.SCROLL_STATE_SETTLING) {
        canEnter = false;
      } else if (state == ViewPager.SCROLL_STATE_IDLE && canEnter) {
        if (currentPage == 2) activity.enterMainAndFinish();
      } else {
        canEnter = true;
      }
    }

    @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override public void onPageSelected(int position) {
      // The selected page is recorded here so that the idle check above knows whether the last
      // page is showing.
      currentPage = position;
    }
  }
}
