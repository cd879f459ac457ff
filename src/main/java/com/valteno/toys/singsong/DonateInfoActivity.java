/*
 * Shows the donation info screen. onCreate sets the layout, wires the back button and finds the
 * ListView, then shows a progress dialog and starts DonateInfoSendRunnable on a worker thread. The
 * runnable is given a DonateInfoHandler that holds that dialog.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.valteno.toys.feed.DonateWayAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This activity for donate info
 */
public class DonateInfoActivity extends NbbBaseActivity {
    Activity activity = null;
    ListView itemList = null;
    DonateWayAdapter adapter = null;
    ArrayList<HashMap<String,Object>> dataList = new ArrayList<HashMap<String,Object>>();
    String donateTitle = null;
    String donateDesc = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.donate_info);
        //set click event:
        findViewById(R.id.back_button).setOnClickListener(new DonateInfoCloseListener(this));
        //initial list view
        itemList = (ListView)findViewById(R.id.item_list);
        // Shown before its layout is set, because a ProgressDialog installs its own content on
        // first show and would replace an earlier view.
        ProgressDialog progressDialog = new ProgressDialog(activity,R.style.LodingDialog);
        progressDialog.show();
        progressDialog.setContentView(R.layout.nbb_progress_dialog);
        progressDialog.setOnKeyListener(new DonateCancelDialogKeyListener(this, progressDialog));
        DonateInfoHandler handler = new DonateInfoHandler(this,progressDialog);
        // Runs off the main thread. The runnable gets the activity and the handler that holds the
        // dialog.
        Thread thread = new Thread(new DonateInfoSendRunnable(this,handler));     
        thread.start();
    }

}
