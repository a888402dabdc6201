package com.talnotro.platform.My;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 我的页面的网络监听事件
 */
public class MyDetailsEvent <T> extends BaseEvent<T> {
}
