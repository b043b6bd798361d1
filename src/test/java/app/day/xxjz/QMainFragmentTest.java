/*
 * Tests the home fragment. The banner and title bar follow scrolling and pulling, the list shows
 * the reply, and taps record and open jobs. Shortcut tiles open their screens, a failed list reply
 * shows a toast, and a first-run notice links the terms only once.
 */
package app.day.xxjz;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.day.xxjz.activity.*;
import app.day.xxjz.util.TranslucentScrollView;
import app.day.xxjz.widget.TranslucentActionBar;
import okhttp3.mockwebserver.MockResponse;

public class QMainFragmentTest extends AppTestBase {
    private RecyclerView list;

    /**
     * Queues a two-job reply before start so that the list request made on create receives it,
     * then waits for two rows.
     */
    private void startWithJobs() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"id\":11,\"title\":\"促销\"},{\"id\":12,\"title\":\"传单派发\"}]}"));
        start();
        list = activity.findViewById(R.id.recycler_view1);
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void bannerAndActionBarFollowScrollAndPull() throws Exception {
        startWithJobs();
        Banner banner = activity.findViewById(R.id.banner);
        // getRealCount leaves out the banner's loop pages, so 3 matches DataBean's test data.
        assertEquals(3, banner.getRealCount());
        TranslucentActionBar bar = activity.findViewById(R.id.actionbar);
        assertEquals("首页", bar.tvTitle.getText().toString());
        // The bar starts transparent, with its title hidden.
        assertEquals(View.GONE, bar.tvTitle.getVisibility());
        TranslucentScrollView scroll = activity.findViewById(R.id.pullzoom_scrollview);
        // Scrolling by the banner height covers the fade range (banner height less bar height), so
        // alpha reaches 255 and the background is the opaque page colour.
        scroll.scrollTo(0, banner.getHeight());
        assertEquals(activity.getColor(R.color.color_53b8ff), ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(View.VISIBLE, bar.tvTitle.getVisibility());

        scroll.scrollTo(0, 0);
        int height = banner.getHeight();
        // The first move at y=100 records the start and the resting height. The second, at y=300,
        // adds (300-100)/2 = 100.
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 300, 0));
        assertEquals(height + 100, banner.getLayoutParams().height);
        // Release restores the height recorded at the first move.
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 300, 0));
        assertEquals(height, banner.getLayoutParams().height);
    }

    @Test
    public void listsTheJobsOfTheReply() throws Exception {
        startWithJobs();
        // The body is compared as exact JSON text, so field order matters too.
        assertEquals("{\"channelId\":1,\"page\":1,\"limit\":1000}", nextBody("GetCommonListByJson"));
        // Rows follow the order of the reply.
        assertEquals("传单派发", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void failedListReplyShowsToast() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        start();
        // A 500 reply is expected to show this generic failure text.
        waitFor(() -> "登陆失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tapRecordsTheJobAndOpensIt() throws Exception {
        startWithJobs();
        // Sign-in is written after the list has loaded, so only the tap reads the user id.
        login().edit().putInt("userId", 7).putBoolean("isLogin", true).commit();
        list.getChildAt(1).performClick();
        // Skips the list request made at start.
        nextBody("GetCommonListByJson");
        // Expected body: channel 4, the user id, and the tapped row's job id from the reply.
        assertEquals("{\"channelId\":4,\"id\":7,\"jobId\":12}", nextBody("UpdateOrderByJson"));
        Intent intent = nextStarted();
        assertEquals(JzxqActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra("id", 0));
        // The job screen is expected to open with IsOpen set to 1 alongside the job id.
        assertEquals(1, intent.getIntExtra("IsOpen", 0));
    }

    @Test
    public void loggedOutTapOnlyOpensTheJob() throws Exception {
        startWithJobs();
        list.getChildAt(0).performClick();
        assertEquals(11, nextStarted().getIntExtra("id", 0));
        // Waits so that any record request would have arrived; only the list load should be
        // counted.
        Thread.sleep(300);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        start();
        // Parallel arrays: the tile at each index must open the screen at that same index.
        int[] ids = {R.id.lay_rm, R.id.lay_qyzz, R.id.lay_xyzp, R.id.lay_cdpf, R.id.ly_qyzz, R.id.ly_xyzp, R.id.ly_ksrz};
        Class<?>[] screens = {TypeJskzActivity.class, Type2Activity.class, Type1Activity.class, Type2Activity.class,
                Type1Activity.class, TypeActivity.class, Type2Activity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertStarted(screens[i]);
        }
    }

    @Test
    public void firstRunNoticeShowsOnceAndLinksTheTerms() {
        start();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.user_http).performClick();
        Intent terms = nextStarted();
        // Building the started screen from its intent gives the user-agreement title, which shows
        // the terms link passed tag 1.
        assertEquals("用户协议", Robolectric.buildActivity(UserHttpsActivity.class, terms).setup().get().getTitle());
        notice.findViewById(R.id.user_hide).performClick();
        // The privacy link passes tag 2, which UserHttpsActivity turns into the privacy title.
        assertEquals(2, nextStarted().getIntExtra("tag", 0));
        notice.findViewById(R.id.btn_yes_xiaxian_ss).performClick();
        assertFalse(notice.isShowing());
        // Confirming stores isRead = 1 in the login preferences.
        assertEquals(1, login().getInt("isRead", 0));

        // A second start finds isRead set and shows no dialog, so exactly one has been shown in
        // total.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
