package cn.com.obvotor.gamestore.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.app.fragment.GalleryImageFragment;
import cn.com.obvotor.gamestore.app.tools.constant.IntentExtras;

import java.util.ArrayList;

/**
 * 截图大图浏览：从点击的那张开始左右翻页
 */
public class GalleryActivity extends FullScreenActivity {

    ViewPager pager;
    ArrayList<String> urls;

    public static Intent newIntent(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra(IntentExtras.EXTRA_IMAGE_LIST, urls);
        intent.putExtra(IntentExtras.EXTRA_IMAGE_POSITION, index);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        urls = getIntent().getStringArrayListExtra(IntentExtras.EXTRA_IMAGE_LIST);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GalleryImageFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(IntentExtras.EXTRA_IMAGE_POSITION, 0));
    }
}
