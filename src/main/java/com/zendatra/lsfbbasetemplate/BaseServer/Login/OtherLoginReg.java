/*
 * Callback that receives the openid when the server's openid check returns code 202.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

public interface OtherLoginReg {
    void call(String otherId);
}
