/*
 * Hosts a WebView that loads a fixed mobile site and shows a frame-animated loader while pages
 * load. Every navigation goes through loadUrl, which checks connectivity through NetStatus and
 * blocks network images until onPageFinished or 90% progress, whichever comes first, unblocks
 * them. A load error hides the WebView and reuses the single MsgDialogActivity with a retry button
 * that reloads the start page and a leave button that calls Exit. While that dialog is showing,
 * the page-done callbacks leave the WebView hidden. Back steps through WebView history, and with
 * no history a second press within 2000 ms exits.
 */
package com.lanrovo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lanrovo.util.Cmo;
import com.lanrovo.util.NetStatus;

public class MainActivity extends Activity {
	private AnimationDrawable animationDrawable ;
	private static final String APP_CACHE_DIRNAME = "/webcache";
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long exitTime = 0;
	private WebView wv = null;
	private MsgDialogActivity msgdlg = null;
	private ImageView loadImage = null;
	private ImageView wait = null;
	/**
	 * Start page, loaded in initView and again by the retry button.
	 */
	private static final String sURL = "http://www.shop.example/mobile/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		initView();
	}

	private void initView() {
		msgdlg = new MsgDialogActivity(MainActivity.this);
		// loadImage and wait both look up R.id.await, so they refer to the same view.
		loadImage = findViewById(R.id.await);
		loadImage.setBackgroundResource(R.anim.loading);
		// The cast needs R.anim.loading to be a frame animation resource.
		animationDrawable = (AnimationDrawable) loadImage.getBackground();
        wait = findViewById(R.id.await);
		wv = findViewById(R.id.wv);
			wv.getSettings().setSupportZoom(false);
			wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			wv.getSettings().setBuiltInZoomControls(false);
			wv.getSettings().setJavaScriptEnabled(true);
	    	wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			wv.getSettings().setDomStorageEnabled(true);
			wv.getSettings().setDatabaseEnabled(true);
			// One directory under the app's internal files dir serves as both the database path
			// and the app cache path.
			String cacheDirPath = getFilesDir().getAbsolutePath()
					+ APP_CACHE_DIRNAME;
			wv.getSettings().setDatabasePath(cacheDirPath);
			wv.getSettings().setAppCachePath(cacheDirPath);
			wv.getSettings().setAppCacheEnabled(true);
		loadUrl(sURL);
		wv.setWebViewClient(new WebViewClient() {
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			    // Runs for every page start, including links routed through
			    // shouldOverrideUrlLoading.
			    loadImage.setVisibility(View.VISIBLE);
			    animationDrawable.start();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Undoes the image blocking set in loadUrl.
				wv.getSettings().setBlockNetworkImage(false);
				// Keeps the WebView hidden while the error dialog is up, so a page finishing
				// behind it does not reappear.
				if (msgdlg == null || !msgdlg.isShowing())
					wv.setVisibility(View.VISIBLE);
                // Exit sets animationDrawable to null, so a late callback would otherwise throw.
                if(animationDrawable!=null)
                {
                    animationDrawable.stop();
                }
                wait.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Routing links through loadUrl applies the connectivity check and image
					// blocking; returning true stops the WebView from loading the link itself, so
					// offline taps only show the message.
					loadUrl(url);
				return true;
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				wv.setVisibility(View.GONE);
				// Replaces the failed page with empty text before the dialog appears.
				wv.loadData("", "text/plain", "utf-8");
				MsgBox("数据加载失败");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});

		wv.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
			    // At 90% the page is treated as loaded, so images show and the loader hides before
			    // onPageFinished fires; any exception, such as animationDrawable being null after
			    // Exit, is ignored.
			    if (newProgress >= 90) {
			    	try
			    	{   			    		
				    	wv.getSettings().setBlockNetworkImage(false);
						if (msgdlg == null || !msgdlg.isShowing())
							wv.setVisibility(View.VISIBLE);
						animationDrawable.stop();
				        wait.setVisibility(View.GONE);
			    	}
			    	catch(Exception ex) {}
	           }
	           super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// The alert is confirmed at once, so page script continues without waiting for the
				// user.
				Cmo.msgbox(MainActivity.this, message);
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue, JsPromptResult result) {
				return super
						.onJsPrompt(view, url, message, defaultValue, result);
			}
		});
	}

	/**
	 * When offline it only shows a message and leaves the current page; otherwise images are
	 * blocked so text renders first.
	 */
	private void loadUrl(String url) {
		if (!NetStatus.isConnected(MainActivity.this)) {
			Cmo.msgbox(MainActivity.this, "提示：\n网络连接失败，请检查网络设置！");
		} else {
			wv.getSettings().setBlockNetworkImage(true);
			wv.loadUrl(url);
		}
	}

	/**
	 * Dropping msgdlg makes later null checks in the page callbacks pass; a failing stopLoading
	 * does not stop the exit.
	 */
	private void Exit() {
		try {
			wv.stopLoading();
		} catch (Exception e) {
		}
		if (msgdlg != null) {
			msgdlg.dismiss();
			msgdlg.cancel();
			msgdlg = null;
		}
		loadImage = null;
		animationDrawable = null;
		finish();
	}

	/**
	 * Rebuilds the one shared dialog each time, so msgdlg must not yet have been cleared by Exit.
	 */
	private void MsgBox(final String msg) {
		msgdlg.dismiss();
		msgdlg.setMessage(msg);
		msgdlg.setBackground(R.drawable.tsoi);
		msgdlg.setByeBtnEvent("稍候再来", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Exit();
				}							
			});
		msgdlg.setOkBtnEvent("再试一次", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msgdlg.dismiss();
				// Clearing history keeps back from returning to the failed page.
				wv.clearHistory();
				loadUrl(sURL);
			}
		});
		msgdlg.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	protected void onResume() {
        // Reloads the current page every time the activity comes to the foreground, including
        // right after onCreate.
        wv.reload();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean v = true; // 消耗事件
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (wv != null)
				&& wv.canGoBack()) {
			wv.goBack();
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Example: a press at 10000 ms with exitTime 0 gives 10000 > 2000, so the hint shows
			// and exitTime becomes 10000; a press at 11500 gives 1500 and exits, while one at
			// 12500 gives 2500 and shows the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Cmo.msgbox(MainActivity.this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				Exit();
			}
		} else {
			v = super.onKeyDown(keyCode, event);
		}
		return v;
	}
}
