/*
 * Tests the user centre: the signed-in and signed-out views, entry links, share, log-out, and the
 * three outcomes of account cancellation.
 */
package app.day.xxjz;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.day.xxjz.activity.*;
import app.day.xxjz.widget.TranslucentActionBar;
import okhttp3.mockwebserver.MockResponse;

public class QUserFragmentTest extends AppTestBase {

    /**
     * Waits for lay_exit because the fragment replace commits later on the main looper.
     */
    private void openUserCentre() throws Exception {
        start();
        activity.findViewById(R.id.tab_user).performClick();
        waitFor(() -> activity.findViewById(R.id.lay_exit) != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInShowsAccountAndOpensEntries() throws Exception {
        // Written before start so the fragment reads them when it is built.
        login().edit().putString("username", "小王").putBoolean("isLogin", true).commit();
        openUserCentre();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xinxi).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_set).getVisibility());
        assertEquals("退出登录", text(R.id.is_login));
        assertEquals("小王", text(R.id.tv_fans));
        TranslucentActionBar bar = activity.findViewById(R.id.actionbar);
        assertEquals("个人中心", bar.tvTitle.getText().toString());
        // Scrolling by the header height covers the fade range, so the bar shows its opaque page
        // colour.
        activity.findViewById(R.id.pullzoom_scrollview).scrollTo(0, activity.findViewById(R.id.lay_header).getHeight());
        assertEquals(activity.getColor(R.color.orange_dft), ((ColorDrawable) bar.getBackground()).getColor());
        // LAYOUT_FULLSCREEN, one of the flags SystemBarUtils sets, is expected on the decor view.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);

        // Parallel to ids below: entry i must open screen i.
        Class<?>[] screens = {MyCollectionActivity.class, OrderenActivity.class, YBaomingActivity.class,
                YluquActivity.class, YdaogangActivity.class, YwanchengActivity.class, AboutOurActivity.class, UserHttpsActivity.class};
        int[] ids = {R.id.lay_sc, R.id.lay_agent, R.id.lay_ybm, R.id.lay_ylq, R.id.lay_ydg, R.id.lay_ywc, R.id.lay_teacher, R.id.lay_yszc};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertStarted(screens[i]);
        }
    }

    @Test
    public void loggedOutHidesAccountAndAsksToLogIn() throws Exception {
        openUserCentre();
        assertEquals(View.GONE, activity.findViewById(R.id.xinxi).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_set).getVisibility());
        assertEquals("登录", text(R.id.is_login));
        // Each entry that needs an account, settings included, opens the login screen when the
        // user is signed out.
        for (int id : new int[]{R.id.lay_sc, R.id.lay_agent, R.id.lay_ybm, R.id.lay_ylq, R.id.lay_ydg, R.id.lay_ywc, R.id.lay_set}) {
            activity.findViewById(id).performClick();
            assertStarted(LoginActivity.class);
        }
    }

    @Test
    public void shareOpensAChooserOverTheText() throws Exception {
        openUserCentre();
        activity.findViewById(R.id.join_us).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
    }

    @Test
    public void logOutClearsTheAccount() throws Exception {
        // isLogin is not written here, yet log-out must still store false, since the check below
        // defaults to true.
        login().edit().putString("username", "小王").putInt("userId", 7).commit();
        openUserCentre();
        activity.findViewById(R.id.lay_exit).performClick();
        assertStarted(LoginActivity.class);
        // Values are written, not removed: the defaults null and -1 must not come back, so
        // username is "" and userId is 0.
        assertEquals("", login().getString("username", null));
        assertFalse(login().getBoolean("isLogin", true));
        assertEquals(0, login().getInt("userId", -1));
    }

    /**
     * Queues the start-up list reply first, then the cancellation reply; requests are answered in
     * that order.
     */
    private void confirmCancellation(MockResponse reply, String toast) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        server.enqueue(reply);
        login().edit().putInt("userId", 7).putBoolean("isLogin", true).commit();
        openUserCentre();
        activity.findViewById(R.id.lay_set).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("注销账号", ((TextView) dialog.findViewById(R.id.for_tv_titles)).getText().toString());
        dialog.findViewById(R.id.btn_yes_xiaxian_ss).performClick();
        // The first request is the list load. The second must be the cancellation, with channel 11
        // and the user id.
        nextBody("GetCommonListByJson");
        assertEquals("{\"channelId\":11,\"id\":7}", nextBody("UpdateOrderByJson"));
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancellationLogsOut() throws Exception {
        // Code 1 is success: the toast reads 注销 and the user is logged out and sent to login.
        confirmCancellation(new MockResponse().setBody("{\"code\":1,\"msg\":\"ok\"}"), "注销");
        assertFalse(login().getBoolean("isLogin", true));
        assertStarted(LoginActivity.class);
    }

    @Test
    public void refusedCancellationShowsTheMessage() throws Exception {
        // Any other code shows the server's message and leaves the user signed in.
        confirmCancellation(new MockResponse().setBody("{\"code\":0,\"msg\":\"账号不存在\"}"), "账号不存在");
        assertTrue(login().getBoolean("isLogin", false));
    }

    @Test
    public void failedCancellationShowsToast() throws Exception {
        // An HTTP 500 gives the same generic failure toast as a failed list load.
        confirmCancellation(new MockResponse().setResponseCode(500), "登陆失败");
    }
}
