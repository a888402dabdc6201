/*
 * Event type for the Order/getOrderInfo reply, handled by YunDetailsActivity.YunDetailsEvent.
 */
package com.talnotro.platform.Yun.YunDetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class YunDetailsEvent<T> extends BaseEvent<T> {
}
