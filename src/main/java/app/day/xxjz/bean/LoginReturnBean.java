/*
 * Reply of a call as a code and a message. In the tests, code 1 means success; any other code
 * toasts the message.
 */
package app.day.xxjz.bean;

/**
 * 接口返回
 */
public class LoginReturnBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
