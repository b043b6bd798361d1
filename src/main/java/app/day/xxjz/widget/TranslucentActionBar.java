package app.day.xxjz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.day.xxjz.service.ActionBarClickListener;

/**
 * 可透明的标题栏：左按钮、标题、右按钮
 */
public class TranslucentActionBar extends LinearLayout {
    private final TextView tvLeft;
    public TextView tvTitle;
    private final TextView tvRight;

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvLeft = addText(0);
        tvTitle = addText(1);
        tvRight = addText(0);
    }

    private TextView addText(float weight) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        textView.setPadding(30, 30, 30, 30);
        addView(textView, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public void setData(String strTitle, int resIdLeft, String strLeft, int resIdRight, String strRight,
                        final ActionBarClickListener listener) {
        tvTitle.setText(strTitle);
        tvLeft.setText(strLeft);
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(resIdLeft, 0, 0, 0);
        tvRight.setText(strRight);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIdRight, 0);
        if (listener != null) {
            OnClickListener click = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == tvLeft) {
                        listener.onLeftClick();
                    } else {
                        listener.onRightClick();
                    }
                }
            };
            tvLeft.setOnClickListener(click);
            tvRight.setOnClickListener(click);
        }
    }

    /**
     * 透明背景，标题在滚动后显示
     */
    public void setNeedTranslucent() {
        setBackgroundColor(Color.TRANSPARENT);
        tvTitle.setVisibility(GONE);
    }

    /**
     * 留出状态栏高度
     */
    public void setStatusBarHeight(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }
}
