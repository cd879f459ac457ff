/*
 * Pairs the reader with a Handler created on the constructing thread's Looper, so that thread must
 * have one.
 */
package com.valteno.toys.singsong;

import android.os.Handler;

public final class ReaderHandlerHolder
{

	public ReaderHandlerHolder(NewVersionIntroViewReader newversionintroviewreader)
    {
        reader = newversionintroviewreader;
        handler = new Handler();
    }

    final NewVersionIntroViewReader reader;
    Handler handler;
}
