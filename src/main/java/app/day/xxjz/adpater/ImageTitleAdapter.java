/*
 * Feeds the banner carousel. Each DataBean becomes one page inflated from banner_image_title, with
 * its drawable in the image view and its caption in the title view.
 */
package app.day.xxjz.adpater;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import app.day.xxjz.R;
import app.day.xxjz.bean.DataBean;

/**
 * 轮播图：图片和标题
 */
public class ImageTitleAdapter extends BannerAdapter<DataBean, RecyclerView.ViewHolder> {

    public ImageTitleAdapter(List<DataBean> datas) {
        super(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(BannerUtils.getView(parent, R.layout.banner_image_title)) {
        };
    }

    /**
     * Views are looked up on every bind rather than cached in the holder. A null imageRes throws
     * when it is unboxed for setImageResource.
     */
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, DataBean data, int position, int size) {
        ((ImageView) holder.itemView.findViewById(R.id.image)).setImageResource(data.imageRes);
        ((TextView) holder.itemView.findViewById(R.id.bannerTitle)).setText(data.title);
    }
}
