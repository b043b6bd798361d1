/*
 * Account-cancellation request. The tests expect {"channelId":11,"id":7}, where id is the
 * signed-in user's.
 */
package app.day.xxjz.fragment;

/**
 * 注销账号请求
 */
public class CancellationBean {
    private int channelId;
    private int id;

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
