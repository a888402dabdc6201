/*
 * Event type for the Order/updateOrderParams reply, which carries a String body.
 */
package com.talnotro.platform.Yun.YunDetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class XiugaiEvent<T> extends BaseEvent<T> {
}
