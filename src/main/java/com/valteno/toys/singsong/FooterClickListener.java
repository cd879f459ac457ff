/*
 * Reloads the activity's replies when the list footer is tapped, reaching the activity through the
 * UploadResultHandler that added the footer.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	final UploadResultHandler uploadResultHandler;

	FooterClickListener(UploadResultHandler uploadResultHandlerPara){
		uploadResultHandler = uploadResultHandlerPara;
	}

	@Override
	public final void onClick(View view) {
		uploadResultHandler.activity.reloadReplies();
	}
}
