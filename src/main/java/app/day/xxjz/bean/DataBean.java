/*
 * Holds one banner page, a drawable resource and a caption. It also builds the three fixed pages
 * that the carousel shows.
 */
package app.day.xxjz.bean;

import java.util.ArrayList;
import java.util.List;

import app.day.xxjz.R;

/**
 * 轮播图数据
 */
public class DataBean {
    public Integer imageRes;
    public String title;

    public DataBean(Integer imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    /**
     * Builds a new list on each call, so a caller may change it without affecting later calls.
     */
    public static List<DataBean> getTestData() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean(R.drawable.banner1, "高薪兼职 日结工资"));
        list.add(new DataBean(R.drawable.banner2, "校园招聘 精选岗位"));
        list.add(new DataBean(R.drawable.banner3, "企业直招 靠谱兼职"));
        return list;
    }
}
