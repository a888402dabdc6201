/*
 * Typed event carrying the recommendation result to RecommendFragment's annotated handler.
 */
package com.talnotro.platform.Recommend;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class RecommendEvent<T> extends BaseEvent<T> {
}
