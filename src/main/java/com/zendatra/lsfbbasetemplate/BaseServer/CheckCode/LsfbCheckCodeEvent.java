package com.zendatra.lsfbbasetemplate.BaseServer.CheckCode;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 获取验证码Event
 */
public class LsfbCheckCodeEvent<T> extends BaseEvent<T> {
}
