/*
 * Event subtype of BaseEvent that adds no members, only its own type.
 */
package com.talnotro.platform.Welfare;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class ActualCostEvent<T> extends BaseEvent<T> {
}
