package com.valvavia.kf5sdk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvavia.utils.ResourceIDFinder;

import java.util.List;

/** Attachments' images full screen, swiped one by one: extras "image_urls" and "image_index". */
public class ImagePagerActivity extends Activity {

	private TextView indicator;

	private List<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResourceIDFinder.init(this);
		setContentView(ResourceIDFinder.getResLayoutID("image_detail_pager"));
		urls = getIntent().getStringArrayListExtra("image_urls");
		indicator = (TextView) findViewById(ResourceIDFinder.getResIdID("indicator"));
		ViewPager pager = (ViewPager) findViewById(ResourceIDFinder.getResIdID("pager"));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				String url = urls.get(position);
				ImageLoader.getInstance().displayImage(url.startsWith("http") ? url : "file://" + url, imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		pager.setCurrentItem(index);
		showIndicator(index);
	}

	private void showIndicator(int position) {
		indicator.setText(getString(ResourceIDFinder.getResStringID("viewpager_indicator"), position + 1, urls.size()));
	}
}
