/*
 * Empty BaseEvent subtype that JinDuActivity's JinduEvent handler receives with each
 * order-progress response.
 */
package com.talnotro.platform.Welfare.JinDu;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class JinduEvent<T> extends BaseEvent<T> {
}
