/*
 * Makes the status bar of a fragment's host activity transparent and lets page content draw
 * beneath it.
 */
package app.day.xxjz.util;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * 状态栏工具
 */
public class SystemBarUtils {

    /**
     * 沉浸式状态栏：透明状态栏，页面内容延伸到状态栏下
     */
    public static void immersiveStatusBar(Fragment fragment) {
        // The fragment must be attached; otherwise getActivity returns null and this line throws.
        Window window = fragment.getActivity().getWindow();
        // setStatusBarColor takes effect only when this flag is set on the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Replaces all earlier system UI visibility flags rather than adding to them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
