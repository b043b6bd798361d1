/*
 * Screen with no behaviour beyond Activity; signed-out taps on account entries open it.
 */
package app.day.xxjz.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
