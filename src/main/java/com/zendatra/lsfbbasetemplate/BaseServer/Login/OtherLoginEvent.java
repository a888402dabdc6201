package com.zendatra.lsfbbasetemplate.BaseServer.Login;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * Reply to the third-party login check. It carries the openid and type of the request, so the
 * handler can go on to log in (code 200) or to register (code 202).
 */
public class OtherLoginEvent<T> extends BaseEvent<T> {
    private String openid;
    private int type;

    public OtherLoginEvent(String openid, int type) {
        this.openid = openid;
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public int getType() {
        return type;
    }
}
