package com.zendatra.lsfbbasetemplate.annotation;

import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 动态注解Handler
 */
public class DynameicHandler implements InvocationHandler {

	/**
	 * Held weakly so the listener proxy does not keep the activity or fragment alive. After
	 * collection, every call returns null (false where the listener returns boolean).
	 */
	private WeakReference<Object> handlerRef;
	/**
	 * Keyed by method name only, so overloads share one entry and the last one added wins.
	 */
	private final HashMap<String,Method> methodMap = new HashMap<>(1);

	public DynameicHandler(Object handler) {
		this.handlerRef = new WeakReference<Object>(handler);
	}

	public void addMethod(String name,Method method) {
		methodMap.put(name,method);
	}

	public Object getHandler() {
		return handlerRef.get();
	}

	public void setHandler(Object handler) {
		this.handlerRef = new WeakReference<Object>(handler);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

		// A listener method returning boolean (a long click's) can't be given null.
		Object result = method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		Object handler = handlerRef.get();
		if(handler != null) {
			String methodName = method.getName();
			method = methodMap.get(methodName);
			if (method != null) {
				// 检测是否快速触发
				if(Valid.isFastClick()) {
					return result;
				}
				// args are passed through unchanged, so the target method must take the listener
				// method's parameters.
				result = method.invoke(handler, args);
			}
		}
		return result;
	}
}
