/*
 * Checks tab switching. Also checks that replies to requests sent by a screen the user has left
 * arrive without crashing the app.
 */
package app.day.xxjz;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.day.xxjz.fragment.QMainFragment;
import app.day.xxjz.fragment.QUserFragment;
import okhttp3.mockwebserver.MockResponse;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeAndSwitchesToUserCentre() throws Exception {
        start();
        // No wait is needed here, since onCreate already picked the home tab and setup drained the
        // looper.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof QMainFragment);
        activity.findViewById(R.id.tab_user).performClick();
        // Waits because the replace commit runs later on the main looper.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof QUserFragment);
    }

    @Test
    public void repliesToAScreenLeftBeforeThemAreDropped() throws Exception {
        login().edit().putBoolean("isLogin", true).commit();
        start();
        activity.findViewById(R.id.tab_user).performClick();
        waitFor(() -> activity.findViewById(R.id.lay_set) != null);
        activity.findViewById(R.id.lay_set).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_xiaxian_ss).performClick();
        activity.findViewById(R.id.tab_main).performClick();
        // The three requests are the list load at start, the cancellation, and the list load after
        // returning home. Each is held open until a response is queued.
        waitFor(() -> server.getRequestCount() == 3);
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[]}"));
        }
        // Gives the late replies time to be handled before stopServer checks for crashes.
        Thread.sleep(300);
    }
}
