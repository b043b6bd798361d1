/*
 * Parsed reply of the job list, a list of entries each with id, position, title and price. The
 * adapter shows title and price, and a tap passes on the id.
 */
package app.day.xxjz.bean;

import java.util.List;

/**
 * 兼职列表返回
 */
public class workListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The tests' replies carry only id and title, so the other fields of an entry can keep their
     * Java defaults.
     */
    public static class DataBean {
        private int id;
        private int postion;
        private String title;
        private String price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
