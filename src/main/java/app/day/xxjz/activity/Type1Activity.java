/*
 * Screen with no behaviour beyond Activity; the lay_xyzp and ly_qyzz home shortcuts open it.
 */
package app.day.xxjz.activity;

import android.app.Activity;

public class Type1Activity extends Activity {
}
