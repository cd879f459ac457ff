/*
 * Click listener that closes the NewVersionIntroViewReader activity by calling its finish on any
 * click.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class FinishReaderClickListener
  implements android.view.View.OnClickListener
{

    FinishReaderClickListener(NewVersionIntroViewReader newversionintroviewreader)
    {
        reader = newversionintroviewreader;
    }

    public final void onClick(View view)
    {
        reader.finish();
    }

    final NewVersionIntroViewReader reader;
}
