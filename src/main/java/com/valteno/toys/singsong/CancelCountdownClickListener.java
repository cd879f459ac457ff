/*
 * Click handler that stops the pending countdown updates by removing progressUpdater from the
 * activity's handler, so no further scheduled run happens.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class CancelCountdownClickListener implements View.OnClickListener
	{
		final CommentsMeRecievedViewActivity activity;
		
		CancelCountdownClickListener(CommentsMeRecievedViewActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View view)
		{

			activity.handler.removeCallbacks(activity.progressUpdater);
			
		}
	}
