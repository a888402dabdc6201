/*
 * Empty BaseEvent subtype that JinDuActivity's JinduCleanEvent handler receives after the
 * order-status update.
 */
package com.talnotro.platform.Welfare.JinDu;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class JinduCleanEvent<T> extends BaseEvent<T> {
}
