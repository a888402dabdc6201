/*
 * Event type that tags the resubmission reply so it reaches its own handler method.
 */
package com.talnotro.platform.My.HangUpRecord;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class HanfUpAgainEvent<T> extends BaseEvent<T> {
}
