// Stand-in for the ViewFlow library's view switch listener (short name b), written from this project's callers.
package org.taptwo.android.widget;

import android.view.View;

/** Told when the shown page changes. */
public interface b {
    void onSwitched(View view, int position);
}
