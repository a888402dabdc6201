package com.talnotro.platform.Utils;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * Posted by myProgressDialog when a request outlasts its timeout.
 */
public class ChaoShiEvent<T> extends BaseEvent<T> {

    public ChaoShiEvent(T data) {
        setData(data);
    }
}
