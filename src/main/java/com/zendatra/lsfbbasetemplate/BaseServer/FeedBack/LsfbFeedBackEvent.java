package com.zendatra.lsfbbasetemplate.BaseServer.FeedBack;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 反馈　Event
 */
public class LsfbFeedBackEvent<T> extends BaseEvent<T> {
}
