// Stand-in for the ViewFlow library's TitleProvider, written from this project's callers.
package org.taptwo.android.widget;

/** Gives the title of each page. */
public interface TitleProvider {
    String getTitle(int position);
}
