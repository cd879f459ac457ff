/*
 * Runs when the search dialog is confirmed: it turns the typed keyword into a search url with
 * YaampActivity.buildSearchUrl and opens it with ACTION_VIEW.
 */
package com.welneto.yaamp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

/**
 * Opens the web search for the typed keyword.
 */
final class SearchConfirmListener implements DialogInterface.OnClickListener {
    final YaampActivity activity;
    private final EditText keyWordEdit;

    SearchConfirmListener(YaampActivity activity, EditText keyWordEdit) {
        this.activity = activity;
        this.keyWordEdit = keyWordEdit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so whatever is in the field then is searched, including
        // an empty field.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(YaampActivity.buildSearchUrl(keyWordEdit.getText().toString()))));
    }
}
