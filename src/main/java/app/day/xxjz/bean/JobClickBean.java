/*
 * Request body for a job tap. The tests expect it as {"channelId":4,"id":7,"jobId":12}, where id
 * is the user's.
 */
package app.day.xxjz.bean;

/**
 * 点击兼职请求
 */
public class JobClickBean {
    private int channelId;
    private int id;
    private int jobId;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }
}
