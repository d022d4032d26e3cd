/*
 * Shows a web page in a full-screen dialog with a close button, an optional "don't show today"
 * checkbox and an optional back button, and links the page to the app. The base constructor calls
 * customView to build the views. The constructor then calls datasetting, which picks the visible
 * controls by TYPE, configures the WebView, builds the request headers and starts the load.
 * WebViewClientClass keeps the headers on same-host navigation and drives the spinner,
 * WebChromeClientClass handles popups and file choosers, and AndroidBridge lets page script close
 * the dialog or open other apps. File picks come back through onActivityResult, which the host
 * activity must forward, and that method answers the callback fields stored when the chooser
 * opened.
 */
package io.lorrerel.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * The lint warning is suppressed because datasetting and onCreateWindow turn JavaScript on, and
 * both the page and the LorreRelInterface bridge need it.
 */
@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("deprecation")
public class LorreRelWebViewDialog extends LorreRelCommonBaseDialog {

	/**
	 * Public so the host activity can match it; onActivityResult returns false for every other
	 * request code, so the host can handle those itself.
	 */
	public static final int REQUESTCODE_IMAGECHOOSER = 21594;

	/**
	 * datasetting uses this to choose the bottom-bar controls: INTRO shows the checkbox and its
	 * label, NORMALWITHBACK shows the back button, and NORMAL shows neither. INTRO also changes
	 * how the close paths behave.
	 */
	public enum TYPE {
		INTRO,
		NORMAL,
		NORMALWITHBACK
	}
	
	/**
	 * Fixed view ids let datasetting, onClick and the spinner callbacks find views with
	 * findViewById and tell clicks apart, so they must stay distinct.
	 */
	private static final int WEBVIEW_ID = 100;
	private static final int CHECKBTN_ID = 101;
	private static final int CLOSEBTN_ID = 102;
	private static final int CHECKBTN_TEXT_ID = 103;
	private static final int BACKBTN_ID = 104;
	private static final int SPINNER_ID = 105;

	private static final String TYPE_IMAGE = "image/*";

	/**
	 * Side of the close button's touch area, passed through getConvertDensity; the 28-unit icon is
	 * centered inside it.
	 */
	private final int EXIT_WIDTH = 38;
	
	private String projectid = "";
	private String store = "";
	
	// No initializer: customView sets it while the base constructor runs.
	private WebView m_webview;
	/**
	 * Sent with the first load and with later loads on the start URL's host; datasetting fills it.
	 */
	private Map<String, String> m_mapHeader = null;

	/**
	 * Pending file-chooser callbacks: mUploadMessage serves the openFileChooser overloads and
	 * mFilePathCallback serves onShowFileChooser. onActivityResult answers and clears them.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;
	/**
	 * Set true once datasetting starts the load and false by Close.
	 */
	private boolean mIsVisible = false;

	private TYPE mWebViewType;
	private String mURL;

	public boolean isVisible() {
		return mIsVisible;
	}

	public LorreRelWebViewDialog(final Activity _activity, final String projectid, final String store, final TYPE _type, final String _url) {
		super(_activity);

		LorreRelLog.v("LorreRelWebViewDialog - " + projectid + ", " + _type + ", " + _url);
		
		// These are assigned only after super returns, so customView, which runs inside the base
		// constructor, can't read them; datasetting uses them instead.
		mWebViewType = _type;
		mURL = _url;
		
		this.projectid = projectid;
		this.store = store;
		
		// Must come after the assignments above, because datasetting reads the type, URL,
		// projectid and store.
		datasetting();
	}

	@Override
	public int getMargin() {
		return 0;
	}

	@Override
	public View customView(Activity activity) {
		//화면크기 얻기
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int nScreenWidth = size.x;
		int nScreenHeight = size.y;

		// The window takes the full display size, so the WebView inset and the corner controls are
		// placed against the whole screen.
		getWindow().setLayout(nScreenWidth, nScreenHeight);

		//메인 프레임layout
		LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout mainLayout = new RelativeLayout(m_activity);
		mainLayout.setLayoutParams(mainLayoutParams);

		View viewMain = mainLayout;


		//웹뷰layout
		LayoutParams webViewParams = new LayoutParams(nScreenWidth - getConvertDensity(50), nScreenHeight - getConvertDensity(50));
		webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		m_webview = new WebView(m_activity);
		m_webview.setLayoutParams(webViewParams);
		m_webview.setId(WEBVIEW_ID);
		mainLayout.addView(m_webview);

		//로딩바 layout;
		int spinnerHeight = getConvertDensity(40);

		// Centered over the WebView and kept hidden until onPageStarted shows it.
		LayoutParams spinnerParams = new LayoutParams(spinnerHeight, spinnerHeight);
		spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		ProgressBar spinner = new ProgressBar(m_activity);
		spinner.setLayoutParams(spinnerParams);
		spinner.setId(SPINNER_ID);		
		spinner.setVisibility(View.INVISIBLE);
		mainLayout.addView(spinner);

		//닫기버튼
		int closeLayoutHeight = getConvertDensity(EXIT_WIDTH);

		LayoutParams closeLayoutParams = new LayoutParams(closeLayoutHeight,	closeLayoutHeight);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The close area is pinned top right with 6-unit margins; its clicks reach onClick under
		// CLOSEBTN_ID.
		closeLayoutParams.setMargins(0, getConvertDensity(6), getConvertDensity(6), 0);
		RelativeLayout closeLayout = new RelativeLayout(m_activity);
		closeLayout.setLayoutParams(closeLayoutParams);
		closeLayout.setId(CLOSEBTN_ID);
		closeLayout.setOnClickListener(this);

		LayoutParams exitlp = new LayoutParams(getConvertDensity(28), getConvertDensity(28));
		exitlp.addRule(RelativeLayout.CENTER_IN_PARENT);

		ImageView exitIv = new ImageView(m_activity);
		exitIv.setLayoutParams(exitlp);
		exitIv.setImageResource(LorreRelUtils.getResourceId(m_activity, "@drawable/nwebview_exit", "drawable", m_activity.getPackageName()));

		closeLayout.addView(exitIv);
		mainLayout.addView(closeLayout);

		//하단 
		LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getConvertDensity(25));
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		RelativeLayout bottomLayout = new RelativeLayout(m_activity);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		
		mainLayout.addView(bottomLayout);

		//하단 체크 버튼 (오늘 하루 보지 않기)
		LayoutParams bottomCheckBottonLayoutParams = new LayoutParams(getConvertDensity(30), getConvertDensity(30));
		bottomCheckBottonLayoutParams.leftMargin = getConvertDensity(22);
		bottomCheckBottonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomCheckBottonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		CheckBox checkBtn = new CheckBox(m_activity);
		checkBtn.setId(CHECKBTN_ID);
		checkBtn.setLayoutParams(bottomCheckBottonLayoutParams);
		checkBtn.setClickable(true);
		checkBtn.setOnClickListener(this);

		// Order matters here because StateListDrawable uses the first entry whose states match,
		// and -state_checked matches only the unchecked state. If decoding or scaling throws, no
		// state is added and the checkbox shows no button image, but the dialog is still built.
		StateListDrawable states = new StateListDrawable();

		try {

			Bitmap normalBitmap = BitmapFactory.decodeResource(m_activity.getResources(), R.drawable.nwebview_checkbox);
			Drawable resizedDrawNormal = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(normalBitmap, getConvertDensity(28), getConvertDensity(28), true));

			Bitmap checkBitmap = BitmapFactory.decodeResource(m_activity.getResources(), R.drawable.nwebview_checkbox_on);
			Drawable resizedDrawChecked = new BitmapDrawable(m_activity.getResources(), Bitmap.createScaledBitmap(checkBitmap, getConvertDensity(28), getConvertDensity(28), true));

			states.addState(new int[] { -android.R.attr.state_checked }, resizedDrawNormal);	
			states.addState(new int[] { android.R.attr.state_checked }, resizedDrawChecked);
		} catch (Exception e) {
			e.printStackTrace();
		}

		checkBtn.setButtonDrawable(states);
		bottomLayout.addView(checkBtn);

		//하단 체크 버튼 텍스트 (오늘 하루 보지 않기)
		LayoutParams bottomCheckBottonTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT , getConvertDensity(30));
		// The label sits to the right of the checkbox. onClick toggles the checkbox when the label
		// is tapped, so the label works as part of the control.
		bottomCheckBottonTextLayoutParams.leftMargin = getConvertDensity(50);
		bottomCheckBottonTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomCheckBottonTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		TextView checkTextView = new TextView(m_activity);
		checkTextView.setId(CHECKBTN_TEXT_ID);
		checkTextView.setLayoutParams(bottomCheckBottonTextLayoutParams);
		
		checkTextView.setTextColor(Color.WHITE);
		checkTextView.setTextSize(15);
		checkTextView.setText("오늘 하루 보지 않기");
		checkTextView.setGravity(Gravity.CENTER_VERTICAL);
		checkTextView.setClickable(true);
		checkTextView.setOnClickListener(this);
		bottomLayout.addView(checkTextView);

		// 하단 백버튼 (webview back 지원 )
		LayoutParams bottomBackBottonLayoutParams = new LayoutParams(getConvertDensity(20), getConvertDensity(20));
		bottomBackBottonLayoutParams.leftMargin = getConvertDensity(23);
		bottomBackBottonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomBackBottonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		ImageView backBtn = new ImageView(m_activity);
		backBtn.setId(BACKBTN_ID);
		backBtn.setImageResource(LorreRelUtils.getResourceId(m_activity, "@drawable/nwebview_back", "drawable", m_activity.getPackageName()));
		// LightingColorFilter multiplies each RGB channel by the first color and then adds the
		// second. Multiplying by black zeroes every channel and adding white sets them to full, so
		// the icon draws as a white silhouette with its alpha kept.
		ColorFilter filter = new LightingColorFilter (Color.BLACK , Color.WHITE);
		backBtn.setColorFilter(filter);
		backBtn.setLayoutParams(bottomBackBottonLayoutParams);
		backBtn.setClickable(true);
		backBtn.setOnClickListener(this);

		bottomLayout.addView(backBtn);
		
		return viewMain;
	}

	/**
	 * Runs once from the constructor and relies on the views that customView built during the base
	 * constructor.
	 */
	private void datasetting(){
		CheckBox checkBtn = (CheckBox) findViewById(CHECKBTN_ID);
		TextView checkTextView = (TextView) findViewById(CHECKBTN_TEXT_ID);
		ImageView backBtn = (ImageView) findViewById(BACKBTN_ID);
		
		// INVISIBLE rather than GONE keeps each hidden view's place in the layout.
		if(mWebViewType == TYPE.INTRO){
			checkBtn.setVisibility(View.VISIBLE);
			checkTextView.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.INVISIBLE);
		}
		else if(mWebViewType == TYPE.NORMAL){
			checkBtn.setVisibility(View.INVISIBLE);
			checkTextView.setVisibility(View.INVISIBLE);
			backBtn.setVisibility(View.INVISIBLE);
		}
		else if(mWebViewType == TYPE.NORMALWITHBACK){
			checkBtn.setVisibility(View.INVISIBLE);
			checkTextView.setVisibility(View.INVISIBLE);
			backBtn.setVisibility(View.VISIBLE);
		}

		// JavaScript and DOM storage serve the page and the bridge, and caching is off so every
		// load goes to the network. Multiple windows are on, so window.open reaches onCreateWindow
		// instead of replacing the current page.
		m_webview.getSettings().setDomStorageEnabled(true);
		m_webview.getSettings().setJavaScriptEnabled(true);
		m_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		m_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		m_webview.getSettings().setBuiltInZoomControls(true);
		m_webview.getSettings().setSupportZoom(false);
		m_webview.getSettings().setSupportMultipleWindows(true);
		
		// Long presses are consumed, so the WebView shows no selection or context menu.
		m_webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
		
		m_webview.setLongClickable(false);

		// Page script calls AndroidBridge methods as LorreRelInterface.CloseWindow(),
		// LorreRelInterface.OpenBrowser(url) and so on.
		m_webview.addJavascriptInterface(new AndroidBridge(), "LorreRelInterface");

		// The mixed-content and third-party cookie settings exist only from Lollipop, so older
		// versions keep their defaults.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			m_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setAcceptThirdPartyCookies(m_webview, true);
		}

		m_mapHeader = new HashMap<String, String>();

		m_mapHeader.put("projectid", projectid);
		m_mapHeader.put("memberid", LorreRel.getInstance().getMemberId());
		m_mapHeader.put("language", LorreRelLocale.getServerLanguage( LorreRel.getInstance().getApplicationContext()));
		m_mapHeader.put("device", "android");
		m_mapHeader.put("store", store);
		// If the version string resource is missing, only the sdkversion header is left out and
		// the other headers are still sent.
		try {
			m_mapHeader.put("sdkversion", LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_common_version));
		} catch (Resources.NotFoundException e) {
			LorreRelLog.e("lorrerel_common_version is empty", e);
		}

		LorreRelLog.i(m_mapHeader.toString());
		m_webview.setWebViewClient(new WebViewClientClass());
		m_webview.setWebChromeClient(new WebChromeClientClass());
		// Extra headers given to loadUrl apply only to this request; later navigations get them
		// again through shouldOverrideUrlLoading.
		m_webview.loadUrl(mURL , m_mapHeader );

		mIsVisible = true;
	}

	@Override
	public void onClick(View v) {

		// CHECKBTN_ID has no case, because the checkbox toggles itself.
		int nTag = v.getId();

		switch (nTag) {
		case CLOSEBTN_ID:{
			// In INTRO, a checked box saves the day and closes. An unchecked box leaves the dialog
			// open and runs the page's onClose() script instead.
			if(mWebViewType == TYPE.INTRO){
				CheckBox checkBtn = (CheckBox) findViewById(CHECKBTN_ID);

				if(checkBtn.isChecked()){
					// Whole days since the epoch, truncated. For example, 172,800,000 ms gives
					// 172,800 s, then 2,880 min, then 48 h, then day 2. Any moment in the same UTC
					// day yields the same value.
					long currentDay = System.currentTimeMillis() / 1000 / 60 / 60 / 24;
					LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotdevice", "key_intro_check_oneday", currentDay);
					Close();
				}
				else{
					m_webview.loadUrl("javascript:onClose()");
				}
			}
			else {
				Close();
			}
			break;
		}

		case BACKBTN_ID:
			// Moves back through the WebView's own history; on the first page it only shows a
			// toast.
			if (m_webview.canGoBack()){
				m_webview.goBack();
			}
			else{
				Toast.makeText(m_activity, "첫번째 페이지 입니다.", android.widget.Toast.LENGTH_SHORT).show();
			}
			break;

		case CHECKBTN_TEXT_ID:{
			try{
				if(mWebViewType == TYPE.INTRO){
					CheckBox checkBtn = (CheckBox) findViewById(CHECKBTN_ID);
					// Flips the checkbox only for INTRO, the one type that shows it.
					checkBtn.setChecked(checkBtn.isChecked() ? false : true);
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}

			break;
		}

		}
	}

	/**
	 * The back key always closes the dialog. It skips the INTRO checkbox and onClose() handling
	 * and the WebView history, and returns true so the key is consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean bResult = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Close();
			bResult = true;
			break;

		default:
			bResult = super.onKeyDown(keyCode, event);
			break;
		}
		return bResult;
	}

	private void slientClose() {
		m_activity.runOnUiThread(new Runnable() {
			public void run() { 
				mIsVisible = false; 
				dismiss();
			} 
		});
	}

	/**
	 * Posted to the UI thread because the AndroidBridge methods call it, and WebView runs those on
	 * a background thread; dismiss must run on the UI thread.
	 */
	public void Close() {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				mIsVisible = false; 
				dismiss();
			}
		});
	}


	private class AndroidBridge {

		@JavascriptInterface
		public void CloseWindow() {
			
			LorreRelLog.i("CloseWindow");
			
			// Unlike the close button, this saves the day only when the box is checked and always
			// closes; it never calls onClose().
			if(mWebViewType == TYPE.INTRO) {
				CheckBox checkBtn = (CheckBox) findViewById(CHECKBTN_ID);
				
				if( checkBtn.isChecked() ) {
					long currentDay = System.currentTimeMillis() / 1000 / 60 / 60 / 24;
					LorreRelSharedPref.set( LorreRel.getInstance().getApplicationContext(), "name_gamepotdevice", "key_intro_check_oneday", currentDay );
				}
			}
			
			Close();
		}

		@JavascriptInterface
		public void OpenBrowser( String _strUrl ) {
			LorreRelLog.i("OpenBrowser - "+_strUrl);
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(_strUrl));
			m_activity.startActivity(intent);
		}
		
		/**
		 * Hands the store launch to LorreRel using this dialog's activity.
		 */
		@JavascriptInterface
		public void OpenAppStore() {
			LorreRelLog.i( "OpenAppStore" );			
			LorreRel.getInstance().openAppStore( m_activity );
		}
	}

	private class WebViewClientClass extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// The null check guards against the spinner view not being found.
			if(findViewById(SPINNER_ID)!= null){
				findViewById(SPINNER_ID).setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if(findViewById(SPINNER_ID)!= null){
				findViewById(SPINNER_ID).setVisibility(View.INVISIBLE);
			}
		}


		/**
		 * Every navigation passes through here, and returning true means WebView never loads on
		 * its own. Pages on the start host get the headers and all others are loaded plainly.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView _webview, String _url) {
			
			if (isSameHostAsStartUrl(_url)) {
				_webview.loadUrl(_url, m_mapHeader);
			}
			else {
				_webview.loadUrl(_url);
			}
			
			return true;
		}
		
		@Override
        public void onReceivedSslError(WebView _webview, SslErrorHandler _handler, SslError _error) {
            super.onReceivedSslError(_webview, _handler, _error);
			_handler.cancel();
			Close();
        }
		
	}

	private class WebChromeClientClass extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView _webview, String _url, String _strMessage, JsResult _jsResult) {
			// No alert is shown; confirming it lets the page's script go on.
			_jsResult.confirm();
			return true; 
		}

		/**
		 * Returning true tells WebView that a window was supplied through the transport message.
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			// These settings go on the opener view, because the popup's navigations are loaded
			// there.
			WebSettings settings = view.getSettings();
			settings.setDomStorageEnabled(true);
			settings.setJavaScriptEnabled(true);
	  		settings.setAllowFileAccess(true);
	  		settings.setAllowContentAccess(true);
	  	
			view.setWebChromeClient(this);
			// A WebView can't host its own popup: a new one takes the window and hands the
			// page it opens to this view.
			WebView popup = new WebView(view.getContext());
			// The override passes the opener view, not the popup, to the shared navigation logic.
			// Any page the popup is sent to therefore opens in the dialog's own WebView, with the
			// same header rule.
			popup.setWebViewClient(new WebViewClientClass() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView _webview, String _url) {
					return super.shouldOverrideUrlLoading(view, _url);
				}
			});
			WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
			transport.setWebView(popup);
			resultMsg.sendToTarget();

			return true;
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			LorreRelLog.i("OS Version : " + android.os.Build.VERSION.SDK_INT);
			mUploadMessage = uploadMsg;
			
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType(TYPE_IMAGE);
			m_activity.startActivityForResult(i, REQUESTCODE_IMAGECHOOSER);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			LorreRelLog.i("OS Version : " + android.os.Build.VERSION.SDK_INT + ", " + acceptType);
			openFileChooser(uploadMsg, acceptType, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadFile,String acceptType,String capture) {
			LorreRelLog.i("OS Version : " + android.os.Build.VERSION.SDK_INT + ", " + acceptType + ", " + capture);
			
			// Any earlier pending request is answered with null before it is replaced, so the page
			// gets a reply to it.
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
			}
	
			mUploadMessage = uploadFile;
			
			imageChooser();
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			LorreRelLog.i("OS Version : " + android.os.Build.VERSION.SDK_INT);
					
			// Same as above: an earlier pending callback gets null before the new one is stored
			// and the chooser opens.
			if (mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
			}

			mFilePathCallback = filePathCallback;

			imageChooser();

			return true;
		}
		
		/**
		 * Wraps an image GET_CONTENT in the system chooser. If starting it throws, a toast appears
		 * and the stored callback stays pending until the next chooser call or a result arrives.
		 */
		private void imageChooser() {
			try {
				Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
				contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
				contentSelectionIntent.setType(TYPE_IMAGE);

				Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);

				chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
				chooserIntent.putExtra(Intent.EXTRA_TITLE, "이미지 선택");

				m_activity.startActivityForResult(chooserIntent, REQUESTCODE_IMAGECHOOSER);
			} catch (Exception e) {
				Toast.makeText(m_activity, "이 디바이스에서는 지원하지 않습니다.", android.widget.Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}

	/**
	 * The host activity must forward its results here. The method returns true only for
	 * REQUESTCODE_IMAGECHOOSER.
	 */
	public boolean onActivityResult(int requestCode, final int resultCode, Intent data) {
		boolean result = true;

		LorreRelLog.v("requestCode : " + requestCode + ", resultCode : " + resultCode);

		if(requestCode == REQUESTCODE_IMAGECHOOSER){
			if(resultCode == Activity.RESULT_OK){
				// The API level decides which callback is answered: mFilePathCallback from
				// Lollipop, mUploadMessage before it. An unusable pick still answers with null and
				// clears the field.
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
					if(mFilePathCallback != null){													
						Uri resultUri = getResultUri(data);
						if( resultUri != null ) {
							Uri[] results = new Uri[]{ resultUri };
							if (results != null) {				
								LorreRelLog.i("openFileChooser : " + resultUri);
								mFilePathCallback.onReceiveValue(results);
								mFilePathCallback = null;
							}
						} else {
							mFilePathCallback.onReceiveValue(null);
							mFilePathCallback = null;
						}
					}
				} 
				else {
					if (mUploadMessage != null) {
						Uri resultUri = getResultUri(data);
						if( resultUri != null ) {		
							LorreRelLog.i("openFileChooser : " + resultUri);				
							mUploadMessage.onReceiveValue(resultUri);
							mUploadMessage = null;
						} else {
							mUploadMessage.onReceiveValue(null);
							mUploadMessage = null;
						}
					}
				}
			}
			else {
				// A result other than RESULT_OK, such as a cancelled pick, answers both callbacks
				// with null and clears them, so the page sees the request end.
				if (mFilePathCallback != null) {
					mFilePathCallback.onReceiveValue(null);
				}

				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
				}

				mFilePathCallback = null;
				mUploadMessage = null;
			}
		}
		else{
			result = false;
		}

		return result;
	}

	/**
	 * Returns false if either URL is null or the start URL has no host. Hosts are compared
	 * ignoring case, so "Game.Example" matches "game.example".
	 */
	private boolean isSameHostAsStartUrl(String url) {
		if (mURL == null || url == null) {
			return false;
		}
		String baseHost = Uri.parse(mURL).getHost();
		String host = Uri.parse(url).getHost();
		return baseHost != null && baseHost.equalsIgnoreCase(host);
	}

	/**
	 * Returns null for missing data, an empty data string or any exception. From Lollipop the data
	 * string is used as is; before that, the path from LorreRelPathUtil.getRealPath is prefixed
	 * with "file:" and parsed.
	 */
	private Uri getResultUri(Intent data){
		Uri result = null;

		try {
			if (data != null && !TextUtils.isEmpty(data.getDataString())) {
				String filePath = "";
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
					filePath = data.getDataString();
				}
				else {
					filePath = "file:" + LorreRelPathUtil.getRealPath(m_activity, data.getData());
				}
				
				result = Uri.parse(filePath);
			}
		} catch( Exception e ) {
			e.printStackTrace();
			return null;
		}

		return result;
	}
}
