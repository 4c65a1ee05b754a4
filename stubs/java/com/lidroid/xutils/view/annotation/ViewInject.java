// Stand-in for the xUtils 2 library (ViewInject annotation), which cannot be had here.
// Written from this app's callers only.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在控件字段上，值是控件的 id，ViewUtils.inject 按它 findViewById
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int value();
}
