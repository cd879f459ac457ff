/*
 * Shows a web page or a bundled asset in a WebView with JavaScript and zoom enabled. The address
 * comes from the "url" extra and falls back to the article asset when that extra is absent. A
 * JavaScript bridge named JSInterface, a web view client, a chrome client and a download listener,
 * each given this activity, are attached before loading. The back button is wired to
 * CloseWebViewClickListener.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebViewReader extends NbbBaseActivity {

	WebViewReader reader = null;
	ProgressBar progressBar = null;
	WebView webView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		reader = this;

		setContentView(R.layout.reader_view);

		webView = (WebView) findViewById(R.id.webview);
		// 启用脚本
		webView.getSettings().setJavaScriptEnabled(true);
		// 启用支持缩放功能
		webView.getSettings().setSupportZoom(true);
		// 启用对网页进行缩放的内置缩放机制
		webView.getSettings().setBuiltInZoomControls(true);

		@SuppressWarnings("unused")
		Handler handler = new Handler();

		try {
			// Script on the page reaches WebViewReaderHelper under the name JSInterface. If
			// registering it throws, an ACTION_VIEW intent for a fixed web address is started and
			// setup continues.
			webView.addJavascriptInterface(new WebViewReaderHelper(reader), "JSInterface");
		} catch (Exception e) {
			Intent localIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("http://www.baidupcs.com/thumbnail/ee195bccac835d7f99cff7fafa0031dd?fid=3744206843-250528-3079867007&time=1369064571&sign=FDTAR-DCb740ccc5511e5e8fedcff06b081203-0NLLqm4sbEdWtlZ2Pkx1GnIIyHI%3D&rt=sh&expires=8h&size=c850_u580&quality=100"));
			startActivity(localIntent);
		}

		webView.setWebViewClient(new ReaderWebViewClient2(reader));
		webView.setWebChromeClient(new ReaderWebChromeClient2(reader));
		webView.setClickable(true);
		webView.setLongClickable(true);
		webView.setDownloadListener(new ReaderDownloadListener(WebViewReader.this));

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		if (url == null) {
			url = "file:///android_asset/article.htm";
		}

		webView.loadUrl(url);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar_of_article_reader);
		// The progress bar is hidden when the page first starts loading.
		progressBar.setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_bar)).setText(getString(R.string.web_view_title));
		findViewById(R.id.back_button).setOnClickListener(new CloseWebViewClickListener(WebViewReader.this));
	}
}
