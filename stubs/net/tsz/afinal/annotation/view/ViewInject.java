// A stand-in for afinal (net.tsz.afinal), which the package registry does not serve.
// Marks a field that is filled with findViewById(id) when the content view is set.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	/**
	 * Unlike afinal's ViewInject, which also declares click and other listener attributes, this
	 * stub declares only id.
	 */
	int id();
}
