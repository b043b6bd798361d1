/*
 * Screen with no behaviour beyond Activity; the user centre's lay_teacher entry opens it.
 */
package app.day.xxjz.activity;

import android.app.Activity;

public class AboutOurActivity extends Activity {
}
