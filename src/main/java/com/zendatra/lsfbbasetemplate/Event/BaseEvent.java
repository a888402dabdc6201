package com.zendatra.lsfbbasetemplate.Event;

/**
 * Plain holder of a server reply: code (200 is success, -1 network error, -2 unparsable body),
 * msg and the parsed data.
 */
public class BaseEvent<T> implements IEvent {
    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    /**
     * Takes any object, because BaseInternet also stores "" or the raw body on errors.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setData(Object data) {
        this.data = (T) data;
    }
}
