/*
 * Shows a web page in a WebView with JavaScript and zoom enabled. The address comes from the url
 * extra, or a bundled asset page when there is none. ReaderHandlerHolder is exposed to page
 * scripts as JSInterface. ReaderWebViewClient and ReaderWebChromeClient, both holding this
 * activity, handle page events.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NewVersionIntroViewReader extends NbbBaseActivity {

	NewVersionIntroViewReader reader = null;

	ProgressBar progressBar = null;

	WebView webView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		reader = this;
		setContentView(R.layout.reader_view);

		webView = (WebView) findViewById(R.id.webview);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.requestFocus();
		// If registering the script bridge throws, a fixed address opens in an external viewer
		// through ACTION_VIEW, and setup of the WebView still continues.
		try {
			webView.addJavascriptInterface(new ReaderHandlerHolder(this),
					"JSInterface");
		} catch (Exception e) {
			String thumbnailUrl = "http://www.baidupcs.com/thumbnail/ee195bccac835d7f99cff7fafa0031dd?fid=3744206843-250528-3079867007&time=1369064571&sign=FDTAR-DCb740ccc5511e5e8fedcff06b081203-0NLLqm4sbEdWtlZ2Pkx1GnIIyHI%3D&rt=sh&expires=8h&size=c850_u580&quality=100";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(thumbnailUrl));
			startActivity(intent);
		}
		webView.setWebViewClient(new ReaderWebViewClient(this));
		webView.setWebChromeClient(new ReaderWebChromeClient(this));
		webView.setClickable(true);
		webView.setLongClickable(true);

		String url = getIntent().getStringExtra("url");
		// With no url extra, the local asset article is shown.
		if (url == null) {
			url = "file:///android_asset/article.htm";
		}
		webView.loadUrl(url);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar_of_article_reader);
		// The bar starts hidden; it is kept in a field so that code holding this activity can show
		// it again.
		progressBar.setVisibility(View.GONE);

		TextView mTitleText = (TextView) findViewById(R.id.title_bar);
		mTitleText.setText(this.getString(R.string.web_view_title));
		// 返回
		View btnBack = findViewById(R.id.back_button);
		btnBack.setOnClickListener(new FinishReaderClickListener(this));

	}
}
