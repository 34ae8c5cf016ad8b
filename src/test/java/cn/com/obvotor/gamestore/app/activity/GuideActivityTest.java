package cn.com.obvotor.gamestore.app.activity;

import static cn.com.obvotor.gamestore.app.AppTestSupport.click;
import static cn.com.obvotor.gamestore.app.AppTestSupport.launch;
import static cn.com.obvotor.gamestore.app.AppTestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.obvotor.gamestore.R;
import cn.com.obvotor.gamestore.api.tools.ConfigHelper;
import cn.com.obvotor.gamestore.app.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guide: three pages; the last one opens home and remembers the version. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends AppTestSupport.WithServer {

    @Test
    public void lastPageOpensHomeOnceAndRemembersTheVersion() {
        GuideActivity activity = launch(GuideActivity.class, null);
        assertEquals(3, activity.vpGuide.getAdapter().getCount());
        View last = null;
        for (int i = 0; i < activity.vpGuide.getChildCount(); i++) {
            View page = activity.vpGuide.getChildAt(i).findViewById(R.id.iv_page);
            if (page.hasOnClickListeners()) {
                last = page;
            }
        }
        activity.vpGuide.setCurrentItem(2);
        click(last);
        assertEquals(MainActivity.class.getName(), opened(activity));
        assertTrue(activity.isFinishing());
        assertEquals(26, ConfigHelper.getInstance(activity).getInt("version_code", 0));

        GuideActivity again = launch(GuideActivity.class, null);
        click(again.btnEnter);
        assertNull(opened(again));
        assertTrue(again.isFinishing());
    }
}
