// Stand-in for the Paginize library's InnerPageContainerLayoutResId annotation, written from this project's callers.
package net.neevek.lib.android.paginize.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The id of the view group (inside the page layout) that holds the current inner page. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InnerPageContainerLayoutResId {
    int value();
}
