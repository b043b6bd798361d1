/*
 * Screen with no behaviour beyond Activity; the user centre's lay_ybm entry opens it.
 */
package app.day.xxjz.activity;

import android.app.Activity;

public class YBaomingActivity extends Activity {
}
