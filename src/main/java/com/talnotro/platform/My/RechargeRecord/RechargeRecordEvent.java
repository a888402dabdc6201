/*
 * Typed event carrying the award log result to RechargeRecordActivity's annotated handler.
 */
package com.talnotro.platform.My.RechargeRecord;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RechargeRecordEvent<T> extends BaseEvent<T> {
}
