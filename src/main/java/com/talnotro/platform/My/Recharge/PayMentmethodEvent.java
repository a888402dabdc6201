/*
 * Typed event that carries the payment-mode reply from Public/paymentmethod to RechargeActivity's
 * handler.
 */
package com.talnotro.platform.My.Recharge;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PayMentmethodEvent<T> extends BaseEvent<T> {
}
