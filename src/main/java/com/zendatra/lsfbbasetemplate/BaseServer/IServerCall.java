package com.zendatra.lsfbbasetemplate.BaseServer;

/**
 * 参数回调接口
 */
public interface IServerCall<T>{
    /**
     * 接口返回参数
     * @param t
     */
    public void call(T t);
}
