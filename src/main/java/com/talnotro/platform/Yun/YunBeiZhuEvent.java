/*
 * Event type that carries the result of a remark edit to YunFragment's YunBeiZhuEvent handler.
 */
package com.talnotro.platform.Yun;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class YunBeiZhuEvent<T> extends BaseEvent<T> {

}
