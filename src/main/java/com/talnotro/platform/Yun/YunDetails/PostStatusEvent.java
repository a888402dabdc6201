/*
 * Event type for the Order/updateGameStatus reply; its handler checks only the code.
 */
package com.talnotro.platform.Yun.YunDetails;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

public class PostStatusEvent<T> extends BaseEvent<T> {

}
