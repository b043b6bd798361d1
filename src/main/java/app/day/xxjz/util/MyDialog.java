/*
 * Wraps a view the caller built in a dialog of the given theme style.
 */
package app.day.xxjz.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 自定义布局的对话框，宽高为 0 时按布局大小显示
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        // If only one of the two sizes is positive, both are ignored and the window keeps its
        // default size.
        if (width > 0 && height > 0) {
            getWindow().setLayout(width, height);
        }
    }
}
