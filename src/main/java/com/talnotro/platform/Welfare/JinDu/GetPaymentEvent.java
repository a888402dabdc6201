/*
 * Empty BaseEvent subtype that JinDuActivity's GetPaymentEvent handler receives after submitting
 * game details.
 */
package com.talnotro.platform.Welfare.JinDu;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class GetPaymentEvent<T> extends BaseEvent<T> {
}
