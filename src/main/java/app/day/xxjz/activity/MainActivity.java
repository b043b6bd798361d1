/*
 * Hosts two bottom tabs. Each tab click marks that tab selected, clears the other, and puts a new
 * home or user fragment in the content container.
 */
package app.day.xxjz.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.day.xxjz.R;
import app.day.xxjz.fragment.QMainFragment;
import app.day.xxjz.fragment.QUserFragment;

/**
 * 主页：首页 / 我的 两个标签
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private View tabMain;
    private View tabUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabMain = findViewById(R.id.tab_main);
        tabMain.setOnClickListener(this);
        tabUser = findViewById(R.id.tab_user);
        tabUser.setOnClickListener(this);
        // The home tab is chosen only on a fresh start. After recreation, the fragment manager
        // restores the fragment that was showing.
        if (savedInstanceState == null) {
            onClick(tabMain);
        }
    }

    @Override
    public void onClick(View view) {
        tabMain.setSelected(view == tabMain);
        tabUser.setSelected(view == tabUser);
        // A new fragment is built even when the shown tab is clicked again, so that page starts
        // over.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, view == tabMain ? new QMainFragment() : new QUserFragment())
                .commit();
    }
}
