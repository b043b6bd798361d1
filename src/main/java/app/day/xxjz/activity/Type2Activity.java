/*
 * Screen with no behaviour beyond Activity; the lay_qyzz, lay_cdpf and ly_ksrz shortcuts open it.
 */
package app.day.xxjz.activity;

import android.app.Activity;

public class Type2Activity extends Activity {
}
