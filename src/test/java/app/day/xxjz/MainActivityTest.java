package app.day.xxjz;

import static org.junit.Assert.*;

import org.junit.Test;

import app.day.xxjz.fragment.QMainFragment;
import app.day.xxjz.fragment.QUserFragment;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeAndSwitchesToUserCentre() throws Exception {
        start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof QMainFragment);
        activity.findViewById(R.id.tab_user).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof QUserFragment);
    }
}
