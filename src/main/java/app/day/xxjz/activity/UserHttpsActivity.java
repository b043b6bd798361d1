/*
 * Shows no content of its own; only its title changes, chosen from the int extra "tag".
 */
package app.day.xxjz.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * tag 1：用户协议，其他：隐私政策
 */
public class UserHttpsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which also gives the privacy-policy title.
        setTitle(getIntent().getIntExtra("tag", 0) == 1 ? "用户协议" : "隐私政策");
    }
}
