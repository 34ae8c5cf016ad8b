package cn.com.obvotor.gamestore.app.activity.search;

import cn.com.obvotor.gamestore.app.activity.BaseActivity;

/**
 * 搜索 (opened from the home screen; the screen itself is not written yet)
 */
public class SearchActivity extends BaseActivity {
}
