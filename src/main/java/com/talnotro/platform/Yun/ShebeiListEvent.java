/*
 * Event type that carries the order-list result to YunFragment's ShebeiListEvent handler.
 */
package com.talnotro.platform.Yun;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ShebeiListEvent<T> extends BaseEvent<T> {

}
