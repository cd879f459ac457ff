// Stand-in for the Paginize library's InjectView annotation, written from this project's callers.
package net.neevek.lib.android.paginize.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A page field set to findViewById(value). For each listener interface in listeners that the
 * page implements, the page is set on the view through its "set" + interface name method
 * (View.OnClickListener -> setOnClickListener(page)).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value();

    Class<?>[] listeners() default {};
}
