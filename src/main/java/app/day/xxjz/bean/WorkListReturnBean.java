/*
 * Paging request for the job list. The tests expect {"channelId":1,"page":1,"limit":1000} at
 * start.
 */
package app.day.xxjz.bean;

/**
 * 兼职列表请求
 */
public class WorkListReturnBean {
    private int channelId;
    private int page;
    private int limit;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
