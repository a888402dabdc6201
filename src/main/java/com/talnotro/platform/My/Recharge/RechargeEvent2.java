/*
 * Typed event that carries the WeChat order reply from Order/zhiFu to RechargeActivity's handler.
 */
package com.talnotro.platform.My.Recharge;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RechargeEvent2<T> extends BaseEvent<T>{
}
