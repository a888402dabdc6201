/*
 * Typed event carrying the page-address result to WebMyActivity's annotated handler.
 */
package com.talnotro.platform.My.Web;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class WebMyEvent <T> extends BaseEvent<T>{
}
