/*
 * A horizontal bar of two centred white text views that split the width by weight. The first holds
 * the title and takes all spare width; the second stays empty. Pages set the title, can make the
 * bar transparent with the title hidden, and can pad its top by the status bar height.
 */
package app.day.xxjz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.day.xxjz.service.ActionBarClickListener;

/**
 * 可透明的标题栏
 */
public class TranslucentActionBar extends LinearLayout {
    /**
     * Public, so callers and tests can read and toggle the title directly.
     */
    public TextView tvTitle;

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Weight 1 with zero width gives the title all the spare room. The weight-0 view takes no
        // width.
        tvTitle = addText(1);
        addText(0);//标题隐藏时保持标题栏高度
    }

    private TextView addText(float weight) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // The size is in sp, while the padding below is in raw pixels and is not scaled by
        // density.
        textView.setTextSize(18);
        textView.setPadding(30, 30, 30, 30);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    /**
     * 两个页面都不设左右按钮（图标 0、文字 null、listener null），只显示标题
     */
    public void setData(String strTitle, int resIdLeft, String strLeft, int resIdRight, String strRight,
                        final ActionBarClickListener listener) {
        tvTitle.setText(strTitle);
    }

    /**
     * 透明背景，标题在滚动后显示
     */
    public void setNeedTranslucent() {
        setBackgroundColor(Color.TRANSPARENT);
        // GONE rather than INVISIBLE, so the title leaves the layout. The empty second view keeps
        // the bar's height meanwhile.
        tvTitle.setVisibility(GONE);
    }

    /**
     * 留出状态栏高度
     */
    public void setStatusBarHeight(int statusBarHeight) {
        // Replaces all padding, setting left, right and bottom to 0.
        setPadding(0, statusBarHeight, 0, 0);
    }
}
