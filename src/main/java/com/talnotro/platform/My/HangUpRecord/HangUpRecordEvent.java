/*
 * Event type that tags the order-list reply so it reaches the HangUpRecordEvent handler.
 */
package com.talnotro.platform.My.HangUpRecord;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class HangUpRecordEvent<T> extends BaseEvent<T> {
}
