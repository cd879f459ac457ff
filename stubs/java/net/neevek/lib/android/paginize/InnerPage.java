// Stand-in for the Paginize library's InnerPage, written from this project's callers.
package net.neevek.lib.android.paginize;

import android.content.Intent;
import android.view.View;

import net.neevek.lib.android.paginize.annotation.InjectInnerPage;
import net.neevek.lib.android.paginize.annotation.InjectView;
import net.neevek.lib.android.paginize.annotation.PageLayout;

import java.lang.reflect.Field;

/**
 * A page: a view inflated from the class's @PageLayout, with its @InjectView and
 * @InjectInnerPage fields set when it is built.
 */
public class InnerPage {
    protected PageActivity mContext;
    private View mView;

    public InnerPage(PageActivity pageActivity) {
        mContext = pageActivity;
        PageLayout layout = findClassAnnotation(PageLayout.class);
        if (layout != null) {
            mView = pageActivity.getLayoutInflater().inflate(layout.value(), null, false);
        }
        injectFields();
    }

    public View getView() {
        return mView;
    }

    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    /** Called each time the page is set into its container. */
    public void onSet(Object arg) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    <A extends java.lang.annotation.Annotation> A findClassAnnotation(Class<A> type) {
        for (Class<?> c = getClass(); c != InnerPage.class; c = c.getSuperclass()) {
            A a = c.getAnnotation(type);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    private void injectFields() {
        try {
            for (Class<?> c = getClass(); c != InnerPage.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    InjectView injectView = field.getAnnotation(InjectView.class);
                    if (injectView != null) {
                        View view = findViewById(injectView.value());
                        field.setAccessible(true);
                        field.set(this, view);
                        for (Class<?> listener : injectView.listeners()) {
                            if (listener.isInstance(this)) {
                                view.getClass().getMethod("set" + listener.getSimpleName(), listener).invoke(view, this);
                            }
                        }
                    } else if (field.getAnnotation(InjectInnerPage.class) != null) {
                        field.setAccessible(true);
                        field.set(this, field.getType().getConstructor(PageActivity.class).newInstance(mContext));
                    }
                }
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
