/*
 * Purchase screen for a single store tool. onCreate reads the PRICE, ID, IMAGE_URL and DESC extras
 * set by the store screens, fills the description and price, and loads the tool image
 * asynchronously. The static buyTool takes the activity, reads the typed quantity and shows a
 * failure dialog for anything below 1. Otherwise it starts a ToolBuyingTask thread that reports to
 * a ToolBuyingHandler holding a progress dialog.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.crop.PhotoHelper;
import com.valteno.toys.singsong.ui.AlertDialogBuilder;

public class ToolBuyingView extends NbbBaseActivity  implements AdapterView.OnItemClickListener{
	ToolBuyingView activity = null;
	String price = null;
	String toolId = null;
	String imageUrl = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		// getExtras() must return a bundle, so this screen has to be started with extras, as the
		// store screens' onItemClick does.
		price = getIntent().getExtras().getString("PRICE");
		toolId = getIntent().getExtras().getString("ID");
		imageUrl = getIntent().getExtras().getString("IMAGE_URL");
		setContentView(R.layout.tool_buying_view);
		((TextView)findViewById(R.id.title_bar)).setText(getText(R.string.title_buy_item));
		((TextView)findViewById(R.id.description)).setText(getIntent().getExtras().getString("DESC"));
		((TextView)findViewById(R.id.price)).setText(price);
		//img
		ImageView imgView = (ImageView)findViewById(R.id.dashboard_icon_img);
		PhotoHelper.loadPhotoAsync(imageUrl,  imgView, true, 2);
		
		findViewById(R.id.back_button).setOnClickListener(new ToolBuyingCloseListener(this));
		findViewById(R.id.button_to_buy_tool).setOnClickListener(new ToolBuyingRetryListener(this));
	}

	static void buyTool(ToolBuyingView view) {
		String numText = ((TextView) view.findViewById(R.id.num_of_tool_for_buying)).getText().toString();
		int num = 0;
		// Empty or non-numeric text such as "" or "abc" throws NumberFormatException and leaves
		// num at 0, which then takes the failure branch.
		try {
			num = Integer.parseInt(numText);
		} catch (Exception e) {
			// invalid input counts as zero
		}
		// Negative input such as "-3" parses but is refused together with zero, so only quantities
		// of 1 or more reach the purchase thread.
		if (num <= 0) {
			new AlertDialogBuilder(view).setTitle(view.getText(R.string.dialog_title_for_buying_tool_fail))
					.setMessage(view.getText(R.string.buy_failed_as_num_less_than_1))
					.setPositiveButton(view.getText(R.string.dialog_i_know), new BuyingDialogDismissListener(view)).show();
		} else {
			ProgressDialog progDlg = new ProgressDialog(view.activity, R.style.LodingDialog);
			progDlg.show();
			progDlg.setContentView(R.layout.nbb_progress_dialog);
			progDlg.setOnKeyListener(new ProgressCancelKeyListener(view, progDlg));
			ToolBuyingHandler handler = new ToolBuyingHandler(view, progDlg);
			// The task receives the parsed quantity, and the handler owns the dialog that the key
			// listener can also act on.
			Runnable r = new ToolBuyingTask(view, handler, num);
			new Thread(r).start();
		}
	}

}
