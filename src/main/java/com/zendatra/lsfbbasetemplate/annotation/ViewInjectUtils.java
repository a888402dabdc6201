/*
 * Fills an Activity or Fragment from annotations by reflection. For an Activity it first sets the
 * layout named by @ContentView, then assigns each @ViewInject field the result of findViewById,
 * then wires listeners. Listeners come from method annotations that carry the @EvenBase
 * meta-annotation: a Proxy of the listener interface, backed by DynameicHandler, forwards calls to
 * the annotated method. Fragments skip the layout step and search the root view passed in. Each
 * field or annotation sits in its own try, so one failure is logged and the rest still run.
 */
package com.zendatra.lsfbbasetemplate.annotation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 注解view
 */
public class ViewInjectUtils {

	private static final String METHOD_FIND_VIEW_BY_ID = "findViewById";
	private static final String METHOD_SET_CONTENTVIEW = "setContentView";
	private static final String METHOD_SET_LAYOUT = "setLayout";

	/**
	 * The layout must be set first, or findViewById in the later steps finds nothing.
	 */
	public static void inject(Activity activity) {
		// 注解布局文件
		injectContentView(activity);
		// 注解view
		injectViews(activity);
		// 注解监听
		injectEvents(activity);
	}

	/**
	 * view must be the fragment's already inflated root, since every lookup searches it.
	 */
	public static void inject(Fragment fragment, View view) {
		// 注解view
		injectViews(fragment, view);
		// 注解监听
		injectEvents(fragment, view);
	}

	public static void inject(android.app.Fragment fragment, View view) {
		// 注解view
		injectViews(fragment, view);
		// 注解监听
		injectEvents(fragment, view);
	}

	/**
	 * 注解Activity事件
	 * 
	 * @param activity
	 */
	private static void injectEvents(Activity activity) {
		Class<? extends Activity> clazz = activity.getClass();
		//循环注解
		for (Method method : clazz.getMethods()) {
			for (Annotation annotation : method.getAnnotations()) {
				Class<?> annotationType = annotation.annotationType();
				EvenBase even = annotationType.getAnnotation(EvenBase.class);
				if (null != even) {
					String listenerSetter = even.listenerSetter();
					Class<?> listenerType = even.listenerType();
					String methodName = even.methodName();
					try {
						// Each event annotation must declare an int[] value() holding the view
						// ids.
						Method aMethod = annotationType.getDeclaredMethod("value");
						int[] value = (int[]) aMethod.invoke(annotation);
						// One handler and proxy per annotation, shared by every id in it.
						DynameicHandler handler = new DynameicHandler(activity);
						// The key is the listener interface's method name from @EvenBase, so only
						// that listener method reaches the annotated method; calls to others
						// return null, or false for boolean.
						handler.addMethod(methodName, method);
						Object listener = Proxy.newProxyInstance(
								listenerType.getClassLoader(),
								new Class<?>[] { listenerType }, handler);
						for (int id : value) {
							// If an id is not found, view is null and the NullPointerException is
							// caught, skipping the remaining ids of this annotation.
							View view = activity.findViewById(id);
							// The setter is looked up on the found view's runtime class and must
							// be public with exactly the listener type as parameter.
							Method setListenerMethod = view.getClass()
									.getMethod(listenerSetter, listenerType);
							setListenerMethod.invoke(view, listener);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 注解Fragment View 事件
	 * 
	 * @param fragment
	 */
	private static void injectEvents(Fragment fragment, View view) {
		Class<? extends Fragment> clazz = fragment.getClass();
		//循环注解
		for (Method method : clazz.getMethods()) {
			for (Annotation annotation : method.getAnnotations()) {
				Class<?> annotationType = annotation.annotationType();
				EvenBase even = annotationType.getAnnotation(EvenBase.class);
				if (null != even) {
					String listenerSetter = even.listenerSetter();
					Class<?> listenerType = even.listenerType();
					String methodName = even.methodName();
					try {
						Method aMethod = annotationType.getDeclaredMethod("value");
						int[] value = (int[]) aMethod.invoke(annotation);
						DynameicHandler handler = new DynameicHandler(fragment);
						handler.addMethod(methodName, method);
						Object listener = Proxy.newProxyInstance(
								listenerType.getClassLoader(),
								new Class<?>[] { listenerType }, handler);
						for (int id : value) {
							View child = view.findViewById(id);
							Method setListenerMethod = view.getClass().getMethod(
									listenerSetter, listenerType);
							setListenerMethod.invoke(child, listener);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 注解Fragment View 事件
	 * 
	 * @param fragment
	 */
	private static void injectEvents(android.app.Fragment fragment, View view) {
		Class<? extends android.app.Fragment> clazz = fragment.getClass();
		//循环注解
		for (Method method : clazz.getMethods()) {
			for (Annotation annotation : method.getAnnotations()) {
				Class<?> annotationType = annotation.annotationType();
				EvenBase even = annotationType.getAnnotation(EvenBase.class);
				if (null != even) {
					String listenerSetter = even.listenerSetter();
					Class<?> listenerType = even.listenerType();
					String methodName = even.methodName();
					try {
						Method aMethod = annotationType.getDeclaredMethod("value");
						int[] value = (int[]) aMethod.invoke(annotation);
						DynameicHandler handler = new DynameicHandler(fragment);
						handler.addMethod(methodName, method);
						Object listener = Proxy.newProxyInstance(
								listenerType.getClassLoader(),
								new Class<?>[] { listenerType }, handler);
						for (int id : value) {
							View child = view.findViewById(id);
							Method setListenerMethod = view.getClass().getMethod(
									listenerSetter, listenerType);
							setListenerMethod.invoke(child, listener);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 注解view
	 * 
	 * @param activity
	 */
	private static void injectViews(Activity activity) {
		Class<? extends Activity> clazz = activity.getClass();
		//循环注解
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (null != viewInject) {
				int value = viewInject.value();
				// An id of -1 leaves the field untouched.
				if (value != -1) {
					try {
						Method method = clazz.getMethod(METHOD_FIND_VIEW_BY_ID,
								int.class);
						Object invoke = method.invoke(activity, value);
						// setAccessible lets private fields be assigned.
						field.setAccessible(true);
						field.set(activity, invoke);
					} catch (Exception e) {
						// A failure here is written through LsfbLog, while event failures above
						// only print a stack trace.
						LsfbLog.e(Log.getStackTraceString(e));
					}
				}
			}
		}
	}

	/**
	 * 注解Fragment View
	 * 
	 * @param fragment
	 */
	private static void injectViews(Fragment fragment, View view) {
		Class<? extends Fragment> fragmentClass = fragment.getClass();
		Class<? extends View> viewClass = view.getClass();
		//循环注解
		Field[] fields = fragmentClass.getDeclaredFields();
		for (Field field : fields) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (null != viewInject) {
				int value = viewInject.value();
				if (value != -1) {
					try {
						Method method = viewClass.getMethod(
								METHOD_FIND_VIEW_BY_ID, int.class);
						Object invoke = method.invoke(view, value);
						field.setAccessible(true);
						field.set(fragment, invoke);
					} catch (Exception e) {

						LsfbLog.e(Log.getStackTraceString(e));
					}
				}
			}
		}
	}

	/**
	 * 注解Fragment View
	 * 
	 * @param fragment
	 */
	private static void injectViews(android.app.Fragment fragment, View view) {
		Class<? extends android.app.Fragment> fragmentClass = fragment
				.getClass();
		Class<? extends View> viewClass = view.getClass();
		//循环注解
		Field[] fields = fragmentClass.getDeclaredFields();
		for (Field field : fields) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (null != viewInject) {
				int value = viewInject.value();
				if (value != -1) {
					try {
						Method method = viewClass.getMethod(
								METHOD_FIND_VIEW_BY_ID, int.class);
						Object invoke = method.invoke(view, value);
						field.setAccessible(true);
						field.set(fragment, invoke);
					} catch (Exception e) {
						LsfbLog.e(Log.getStackTraceString(e));
					}
				}
			}
		}
	}

	/**
	 * 注解布局文件
	 * 
	 * @param activity
	 */
	private static void injectContentView(Activity activity) {
		Class<? extends Activity> clazz = activity.getClass();
		ContentView contentView = clazz.getAnnotation(ContentView.class);
		if (null != contentView) {
			int value = contentView.value();
			int loadingvalue = contentView.Loadingvalue();
			int emptyvalue = contentView.Emptyvalue();
			int errotvalue = contentView.Errotvalue();
			Method method;
			try {
				// A Loadingvalue of 0 selects a single-layout call: setLayout(int) for an
				// LsfbActivity, setContentView(int) otherwise.
				if (0 == loadingvalue) {
					if (activity instanceof LsfbActivity) {
						method = clazz.getMethod(METHOD_SET_LAYOUT, int.class);
					} else {
						method = clazz.getMethod(METHOD_SET_CONTENTVIEW,
								int.class);
					}
					method.setAccessible(true);
					method.invoke(activity, value);

				} else {
					// With a loading layout set, the class must have a public
					// setLayout(int,int,int,int); without one, the NoSuchMethodException is logged
					// and no layout is applied.
					method = clazz.getMethod(METHOD_SET_LAYOUT, int.class,
                            int.class, int.class, int.class);
					method.setAccessible(true);
					method.invoke(activity, value, loadingvalue, emptyvalue,
							errotvalue);
				}
			} catch (Exception e) {
				LsfbLog.e(Log.getStackTraceString(e));
			}
		}
	}

}
