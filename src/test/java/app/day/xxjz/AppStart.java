/*
 * Drives the real app against an outside backend. It marks the user signed in, opens the main
 * screen and prints the listed job titles. It then taps the first job, opens the user centre,
 * confirms the account-cancellation dialog and prints the resulting toast.
 */
package app.day.xxjz;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app against the backend that http.proxyHost/Port name (stubs/backend.py); run as the README says. */
public class AppStart extends AppTestBase {

    /**
     * This empty override and the next one stand in for the base setup and teardown. No mock
     * server starts, the proxy properties come from outside, and no crash check runs.
     */
    @Override
    public void startServer() {
    }

    @Override
    public void stopServer() {
    }

    @Test
    public void run() throws Exception {
        // Written before start so the screens read the signed-in state when they are created.
        login().edit().putBoolean("isLogin", true).commit();
        start();
        RecyclerView list = activity.findViewById(R.id.recycler_view1);
        // Waits up to five seconds for the backend's list reply to fill rows.
        waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("job: " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText());
        }
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.tab_user).performClick();
        waitFor(() -> activity.findViewById(R.id.lay_set) != null);
        activity.findViewById(R.id.lay_set).performClick();
        // Confirms the dialog opened by lay_set, which the user-centre tests show is the
        // account-cancellation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes_xiaxian_ss).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
