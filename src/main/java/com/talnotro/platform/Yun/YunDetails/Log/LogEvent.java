package com.talnotro.platform.Yun.YunDetails.Log;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/**
 * 订单日志的事件
 */
public class LogEvent<T> extends BaseEvent<T> {
}
