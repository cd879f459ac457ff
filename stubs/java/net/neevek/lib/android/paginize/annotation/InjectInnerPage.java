// Stand-in for the Paginize library's InjectInnerPage annotation, written from this project's callers.
package net.neevek.lib.android.paginize.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A page field set to a new instance of its type, built with the page's PageActivity. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectInnerPage {
}
