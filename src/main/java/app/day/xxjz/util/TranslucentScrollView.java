/*
 * A NestedScrollView that ties two effects to a header view. As the content scrolls, transView's
 * background alpha rises from 0 to 255 over the header height less the bar height, and the
 * listener is told each alpha. When the user drags down at the top, the header's layout height
 * grows by half the finger travel and returns to its start on release. With no transView nothing
 * fades; with no zoom view nothing stretches.
 */
package app.day.xxjz.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 滚动时标题栏背景由透明渐变为 transColor；在顶部下拉时放大头部视图，松手复原
 */
public class TranslucentScrollView extends NestedScrollView {

    /**
     * Called on every scroll change, even when the alpha is the same as before.
     */
    public interface TranslucentChangedListener {
        void onTranslucentChanged(int alpha);//0-255
    }

    private TranslucentChangedListener translucentChangedListener;
    private View transView;
    private int transColor;
    private View zoomView;
    private int zoomHeight;//下拉前头部高度，0 表示未在下拉
    /**
     * Finger y at the first move of the current pull.
     */
    private float startY;

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        translucentChangedListener = listener;
    }

    public void setTransView(View transView) {
        this.transView = transView;
    }

    public void setTransColor(int transColor) {
        this.transColor = transColor;
    }

    public void setPullZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (transView != null) {
            //滚过头部时完全不透明
            int range = Math.max(1, (zoomView == null ? 0 : zoomView.getHeight()) - transView.getHeight());
            // Example: a 600 px header and a 150 px bar give a range of 450. A scroll of 225 gives
            // 225*255/450 = 127, and 450 or more clamps to 255.
            int alpha = Math.min(255, Math.max(0, t) * 255 / range);
            // Only the RGB of transColor is kept; its alpha byte is replaced by the computed one.
            transView.setBackgroundColor((alpha << 24) | (transColor & 0xffffff));
            if (translucentChangedListener != null) {
                translucentChangedListener.onTranslucentChanged(alpha);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pulls count only at scroll position 0; while scrolled, moves fall through to normal
        // scrolling.
        if (zoomView != null && ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
            // The first move of a pull records the header's resting height and the finger's start.
            // zoomHeight stays nonzero until release.
            if (zoomHeight == 0) {
                zoomHeight = zoomView.getHeight();
                startY = ev.getY();
            }
            // The cast applies before the halving. A start at y=100 and a move to y=300 give
            // (300-100)/2 = 100 extra pixels.
            int pull = (int) (ev.getY() - startY) / 2;
            // Moving back to or above the start does not resize, so the header keeps its last
            // pulled height until release.
            if (pull > 0) {
                setZoomHeight(zoomHeight + pull);
                // Returning true consumes the move, so the view does not scroll at the same time.
                return true;
            }
        } else if (zoomHeight > 0 && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            // On up or cancel the header returns to the height recorded when the pull began. The
            // reset to 0 lets the next pull record afresh.
            setZoomHeight(zoomHeight);
            zoomHeight = 0;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        // Sets a fixed pixel height, so a header declared wrap_content or match_parent keeps a
        // fixed size after its first pull.
        zoomView.getLayoutParams().height = height;
        zoomView.requestLayout();
    }
}
