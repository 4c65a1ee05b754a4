// Stand-in for the xUtils 2 library (ViewUtils view injection), which cannot be had here.
// Written from this app's callers only.
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * 控件注入：给 Activity 里每个标了 @ViewInject(id) 的字段赋上 findViewById(id)
 */
public class ViewUtils {

	public static void inject(Activity activity) {
		Class<?> c = activity.getClass();
		while (c != null && c != Activity.class) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null) {
					try {
						field.setAccessible(true);
						field.set(activity, activity.findViewById(inject.value()));
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			c = c.getSuperclass();
		}
	}
}
