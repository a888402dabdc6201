/*
 * Typed event that carries the card-redemption reply to RechargeActivity's RechargeEvent handler.
 */
package com.talnotro.platform.My.Recharge;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RechargeEvent<T> extends BaseEvent<T>{
}
