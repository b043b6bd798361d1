/*
 * Implementers are told only which side was tapped; no view or argument is passed.
 */
package app.day.xxjz.service;

/**
 * 标题栏左右按钮点击
 */
public interface ActionBarClickListener {
    void onLeftClick();

    void onRightClick();
}
