/*
 * Payment screen for buying currency. onCreate removes the window title, inflates the payment
 * layout, sets the title and hands the back button to a result click listener. That listener holds
 * the activity, so it can reach the package-visible fields such as intent and payAmount.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valteno.toys.crop.PhotoHelper;

public class PayByAlipayView extends NbbBaseActivity implements
		AdapterView.OnItemClickListener {
	
	/**
	 * Self reference that listeners given this activity can use.
	 */
	PayByAlipayView activity = null;
	Intent intent = null;
	private String payOrder = null;
	PhotoHelper photoCrop = null;
	String payAmount = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Title removal must precede setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.pay_by_alipay_layout);
		
		TextView mTitleText = (TextView) findViewById(R.id.title_bar);
		mTitleText.setText(getText(R.string.buy_kmoney));
		
		// 返回
		AlipayResultClickListener alipayResultClickListerner = new AlipayResultClickListener(this);
		View alipayResultButton = findViewById(R.id.back_button);
		alipayResultButton.setOnClickListener(alipayResultClickListerner);
		
	}
}
