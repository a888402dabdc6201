/*
 * Event type for the Order/getOrderLog reply, handled by YunDetailsActivity.NewsEvent.
 */
package com.talnotro.platform.Yun.YunDetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class NewsEvent<T> extends BaseEvent<T> {
}
