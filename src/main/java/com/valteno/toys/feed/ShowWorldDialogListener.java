/*
 * Opens the change-world dialog for one zone with Back blocked and wires its three buttons. Cancel
 * closes it, the tool button starts the item-based change and the cross button starts the direct
 * one. Both change listeners get this dialog so their result handlers can close it.
 */
package com.valteno.toys.feed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.valteno.toys.singsong.R;

final class ShowWorldDialogListener implements View.OnClickListener{
	final MyZoneAdapter adapter;
	private final String name;
	/**
	 * Holds the zone's world id as passed by MyZoneAdapter; it is forwarded to the request tasks
	 * as worldId.
	 */
	private final int position;
	ShowWorldDialogListener(MyZoneAdapter adapter, String name, int position){
		this.adapter=adapter;
		this.name=name;
		this.position=position;
	}
	@Override
	public final void onClick(View v) {
		Dialog dialog=new BackBlockingDialog(adapter, adapter.context);

    	// Must come before the findViewById calls, which look up views in this layout.
    	dialog.setContentView(R.layout.go_to_another_world_dialog);
    	Button crossButton1 = ((Button)dialog.findViewById(R.id.normal_cross));

    	View tool_to_cross_imm = ((View)dialog.findViewById(R.id.tool_to_cross_imm));

    	((Button)dialog.findViewById(R.id.cancel)).setOnClickListener(new DialogCancelListener(adapter, dialog));
    	tool_to_cross_imm.setOnClickListener(new ToolCrossClickListener(adapter, dialog, position));
    	crossButton1.setOnClickListener(new ChangeWorldClickListener(adapter, dialog, position));
    	dialog.show();
	}
}
