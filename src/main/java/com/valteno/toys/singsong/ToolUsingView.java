/*
 * Screen for using an owned tool. onCreate reads the NUM, ID, DESC, TYPE and IMAGE_URL extras,
 * shows the description and owned count, and loads the image. useTool first checks the owned
 * count, then picks a dialog by tool type: type 1 offers confirm and cancel, while types 2 to 4
 * only show a hint. showUseProgress runs a ToolUseTask for a given user id on a background thread.
 * A ToolUsingHandler and a key listener share its progress dialog.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.crop.PhotoHelper;
import com.valteno.toys.singsong.ui.AlertDialogBuilder;

public class ToolUsingView extends NbbBaseActivity  implements 
AdapterView.OnItemClickListener {

	ToolUsingView activity = null;
	String toolCount = null;
	String toolId = null;
	String description = null;
	/**
	 * Starts at -1 and is overwritten from the TYPE extra; useTool reacts only to values 1 through
	 * 4.
	 */
	int toolType = -1;
	String imageUrl = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		toolCount = getIntent().getExtras().getString("NUM");
		toolId = getIntent().getExtras().getString("ID");
		description = getIntent().getExtras().getString("DESC");
		// TYPE arrives as a string and must be numeric; a missing or non-numeric value makes
		// parseInt throw during onCreate.
		toolType = Integer.parseInt(getIntent().getExtras().getString("TYPE"));
		imageUrl = getIntent().getExtras().getString("IMAGE_URL");
		setContentView(R.layout.tool_using_view);
		((TextView)findViewById(R.id.title_bar)).setText(getText(R.string.title_use_item));
		((TextView)findViewById(R.id.description)).setText(description);
		//img
		ImageView imgView = (ImageView)findViewById(R.id.dashboard_icon_img);
		PhotoHelper.loadPhotoAsync(imageUrl,  imgView, true, 2);
		
		findViewById(R.id.back_button).setOnClickListener(new ToolUsingCloseListener(this));
		findViewById(R.id.button_to_use_as_gift).setOnClickListener(new ToolFollowerListListener(this));
		findViewById(R.id.button_to_use_it_myself).setOnClickListener(new ToolUsingRetryListener(this));
		((TextView)findViewById(R.id.tools_i_have_num)).setText(toolCount);
	}

	static void useTool(ToolUsingView view) {
		// Uses the count captured from the NUM extra in onCreate, not the text currently on
		// screen.
		String countText = view.toolCount;
		int count = 0;
		try {
			// Unparsable text falls back to 0, the same as a real zero count.
			count = Integer.parseInt(countText);
		} catch (Exception e) {
			// invalid count is treated as zero
		}
		// Example: NUM "0" or a missing NUM gives 0 here and the cannot-use dialog, whatever the
		// tool type.
		if (count <= 0) {
			new AlertDialogBuilder(view).setTitle(view.getText(R.string.dialog_title_for_using_tool_fail))
					.setMessage(view.getText(R.string.using_tool_failed_as_num_less_than_1))
					.setPositiveButton(view.getText(R.string.dialog_i_know), new ToolUsingWarnDismissListener(view)).show();
		} else if (view.toolType == 1) {
			// Type 1 is the only branch with both confirm and cancel buttons, and each has its own
			// listener.
			new AlertDialogBuilder(view).setTitle(view.getText(R.string.suggestion))
					.setMessage(view.getText(R.string.tool_type_use_by_click))
					.setPositiveButton(view.getText(R.string.confirm), new ToolUsingConfirmListener(view))
					.setNegativeButton(view.getText(R.string.cancel), new ToolUsingDismissListener(view)).show();
		} else if (view.toolType == 2) {
			// Types 2 and 3 show the same message text but use different dismiss listeners.
			new AlertDialogBuilder(view).setTitle(view.getText(R.string.suggestion))
					.setMessage(view.getText(R.string.tool_type_use_on_song_item))
					.setPositiveButton(view.getText(R.string.dialog_i_know), new ToolUsingInfoDismissListener(view)).show();
		} else if (view.toolType == 3) {
			new AlertDialogBuilder(view).setTitle(view.getText(R.string.suggestion))
					.setMessage(view.getText(R.string.tool_type_use_on_song_item))
					.setPositiveButton(view.getText(R.string.dialog_i_know), new ToolUsingNoticeDismissListener(view)).show();
		} else if (view.toolType == 4) {
			// Type 4 shows a different message; any type outside 1 to 4, including the initial -1,
			// matches no branch and shows nothing.
			new AlertDialogBuilder(view).setTitle(view.getText(R.string.suggestion))
					.setMessage(view.getText(R.string.tool_type_use_on_world_changing))
					.setPositiveButton(view.getText(R.string.dialog_i_know), new ToolUsingAlertDismissListener(view)).show();
		}
	}

	/**
	 * The dialog is built on the given Context, while the key listener, handler and task all
	 * receive this activity.
	 */
	public final void showUseProgress(String userId, Context context) {
		ProgressDialog progDlg = new ProgressDialog(context,R.style.LodingDialog);
		progDlg.show();
		progDlg.setContentView(R.layout.nbb_progress_dialog);
		progDlg.setOnKeyListener(new ToolUsingKeyListener(this, progDlg));
		ToolUsingHandler handler = new ToolUsingHandler( this, progDlg);
		Runnable r = new ToolUseTask(this, userId, handler);
		new Thread(r).start();
	}

	
}
