/*
 * Builds the screen for buying credit. It sets the title, fills four payment-method descriptions
 * with their key phrases colored red, and attaches the back button plus one click listener per
 * payment option, each holding this activity. buildColoredText loads a description string and
 * spans each given key string inside it in red. onItemClick has an empty body.
 */
package com.valteno.toys.singsong;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

public class BankView extends NbbBaseActivity implements AdapterView.OnItemClickListener{
	BankView activityRef = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before any content is set, as the window requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		activityRef = this;
		setContentView(R.layout.bank_layout);
		
		//set the title bar title
		TextView titleBar = (TextView)findViewById(R.id.title_bar);
		titleBar.setText(getText(R.string.buy_kmoney));
		
		((TextView)findViewById(R.id.buy_from_zhifubao_textview)).setText(buildColoredText(R.string.buy_kmoney_from_zhifubao_desc, new int[]{R.string.red_key_str_kaccount}));

		((TextView)findViewById(R.id.buy_from_dianhuaka_textview)).setText(buildColoredText(R.string.buy_kmoney_from_dianhuaka_desc, new int[]{R.string.red_key_str_card, R.string.red_key_str_money, R.string.red_key_str_password}));
		
		((TextView)findViewById(R.id.buy_from_caifutong_textview)).setText(buildColoredText(R.string.buy_kmoney_from_caifutong_desc, new int[]{R.string.red_key_str_kaccount}));
		
		((TextView)findViewById(R.id.buy_from_taobao_textview)).setText(buildColoredText(R.string.buy_kmoney_from_taobao_desc, new int[]{R.string.red_key_str_kaccount}));

		findViewById(R.id.back_button).setOnClickListener(new BankViewCloseListener(this));
		
		findViewById(R.id.buy_kmoney_from_taobao).setOnClickListener(new TaobaoClickListener(this));
		findViewById(R.id.buy_kmoney_from_dianhuaka).setOnClickListener(new DianhuakaClickListener(this));
		findViewById(R.id.buy_kmoney_from_zhifubao).setOnClickListener(new BankAlipayClickListener(this));
		findViewById(R.id.buy_kmoney_from_caifutong).setOnClickListener(new OpenTencentPayClickListener(this));
		
	}

	// Colors each of the given key strings red inside the description text
	private SpannableStringBuilder buildColoredText(int desc,int[] str){
		String allStr = getResources().getString(desc); 
        SpannableStringBuilder style = new SpannableStringBuilder(allStr);   
        // A null or empty key list returns the description without any styling.
        if(str==null||str.length==0){
        	return style;
        }
        for (int s:str){
        	String substr = getResources().getString(s);
        	// Only the first occurrence of each key is colored, and each key must occur in the
        	// description, because indexOf returns -1 otherwise and gives an invalid span start.
        	// For example, in "Pay by card" the key "card" gives start 7 and a span from 7 to 11.
        	int start = allStr.indexOf(substr);
        	int offset = substr.length();
        	// With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the end of a span turns red,
        	// while text inserted at its start does not.
        	style.setSpan(new ForegroundColorSpan(Color.RED),start,start+offset,Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
        }
        
        return style;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
