/*
 * Event type for the Order/getParams reply, taken by YunDetailsActivity.GetCanEvent.
 */
package com.talnotro.platform.Yun.YunDetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetCanEvent<T> extends BaseEvent<T> {
}
