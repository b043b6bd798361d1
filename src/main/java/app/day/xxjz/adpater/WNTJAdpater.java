/*
 * Binds each job of the list reply to one row of the given layout, filling the title and price
 * text views.
 */
package app.day.xxjz.adpater;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.day.xxjz.R;
import app.day.xxjz.bean.workListBean;

/**
 * 兼职列表
 */
public class WNTJAdpater extends BaseQuickAdapter<workListBean.DataBean, BaseViewHolder> {
    public WNTJAdpater(int layoutResId, List<workListBean.DataBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, workListBean.DataBean item) {
        // setText returns the holder, so the two calls chain. The price string is shown as given.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_price, item.getPrice());
    }
}
