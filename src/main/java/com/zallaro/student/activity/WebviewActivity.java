package com.zallaro.student.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.personal.activity.LoginActivity;
import com.zallaro.student.personal.vo.StudentModel;
import com.zallaro.student.share.ShareHelper;
import com.zallaro.student.share.ShareModel;
import com.zallaro.student.utils.Base64;
import com.zallaro.student.utils.ImageCompressUtil;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.PhoneUtils;
import com.zallaro.student.utils.StorageUtils;
import com.zallaro.student.view.MyDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_webview)
public class WebviewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key whose string value holds the first URL to load; callers must use this
	 * constant, because its value differs from its name.
	 */
	public static final String EXTRA_URL = "subject";
	private String title = ""; // 页面标题
	private String url = ""; // 页面url
	private String shareUrl = ""; // 分享页面url
	private String shareTitle = ""; // 分享标题
	private String shareDes = ""; // 分享描述
	private String shareImg = "http://static.example/dist/css/inc/img/logo_144x144.png"; // 分享图片
	/**
	 * True means the refresh button reloads; it is false while a page loads, so the same button
	 * calls stopLoading instead.
	 */
	private boolean refresh = true; // 是否显示刷新按钮
	private boolean show = false; // 是否显示分享按钮
	/**
	 * Name of the page's JavaScript function that receives the picture; it is taken from the
	 * getImage URL and used by loadGetImageWebView.
	 */
	private String getImageCallback = "";
	@InjectView(R.id.public_title)
	TextView mTvTitle;
	@InjectView(R.id.title_favorites)
	ImageView mTvShare;
	@InjectView(R.id.main_webview)
	WebView mWebView;
	@InjectView(R.id.webview_iv_back)
	ImageView mIvBack;
	@InjectView(R.id.webview_iv_forward)
	ImageView mIvForward;
	@InjectView(R.id.webview_iv_refresh)
	ImageView mIvRefresh;
	/**
	 * File URI the camera is told to write to; the CALL_CAMERA branch of onActivityResult reads
	 * its path.
	 */
	private Uri mOutPutFileUri;
	private WebView jsWebView;
	/**
	 * Set once an image result has been sent to the page; onRestart skips one reload while it is
	 * set and then clears it.
	 */
	private boolean isGetImage = false;
	final static int CALL_CAMERA = 1001;
	final static int CALL_ALBUM = 1002;
	
	 /**
	  * Pending file-chooser callback; while it is non-null, the two-argument openFileChooser
	  * ignores new requests. The request-code-1 branch of onActivityResult delivers the result and
	  * clears it.
	  */
	 private ValueCallback<Uri> mUploadMessage;
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			Log.v("UA", PhoneUtils.getUA(this));
			mTvTitle.setText("");
			mTvShare.setImageResource(R.drawable.share);
			mTvShare.setOnClickListener(this);
			mIvBack.setOnClickListener(this);
			mIvForward.setOnClickListener(this);
			mIvRefresh.setOnClickListener(this);
			url = intent.getStringExtra(EXTRA_URL);
			WebSettings ws = mWebView.getSettings();
			ws.setJavaScriptCanOpenWindowsAutomatically(true);
			ws.setJavaScriptEnabled(true);
			ws.setSupportZoom(false);
			ws.setBuiltInZoomControls(false);
			ws.setDisplayZoomControls(false);
			ws.setUseWideViewPort(true);
			ws.setLoadWithOverviewMode(true);
			ws.setDomStorageEnabled(true);
			// Every load goes to the network instead of the HTTP cache.
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
			// Exposes InJavaScriptLocalObj to the page as window.Android, which the scripts in
			// loadWebView call.
			mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "Android");
			String ua = ws.getUserAgentString();
			// Appends the app's string to the default user agent, so the server receives both
			// parts.
			ws.setUserAgentString(ua + PhoneUtils.getUA(this));
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// While loading, the button shows the stop icon and refresh=false makes
					// onClick call stopLoading.
					mIvRefresh.setImageResource(R.drawable.webview_stop);
					refresh = false;
					show = false;
				}
				
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				 	super.onReceivedError(view, errorCode, description, failingUrl);
				 	// Replaces the failed page with the bundled 404 page; onPageFinished disables
				 	// the WebView whenever that page is shown.
				 	view.loadUrl("file:///android_asset/404.html");
				}
				
				@Override
				public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
					
				}
				
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url){
					// True keeps the WebView from loading the runedu URL itself; only the final
					// branch defers to the default handling.
					boolean result = true;
					if(url.equals("runedu://mod=share")){ // 页面请求显示分享按钮
						loadWebView(view);
						mTvShare.setVisibility(View.VISIBLE);
						show = true;
					}else{
						if(url.startsWith("runedu://mod=login1&callback=")){
							String callback = url.replace("runedu://mod=login1&callback=", "");
							if(MyApp.isLogin()){
								loadLoginWebView(callback, view);
							}
						}else if(url.startsWith("runedu://mod=login2&callback=")){
							String callback = url.replace("runedu://mod=login2&callback=", "");
							if(MyApp.isLogin()){
								loadLoginWebView(callback, view);
							}else{
								Intent intent = new Intent(WebviewActivity.this,LoginActivity.class);
								intent.putExtra("login_flag_main", false);
								startActivity(intent);
							}
						}else if(url.startsWith("runedu://mod=getImage&callback=")){ // 打开相册或相机获取图片
							getImageCallback = url.replace("runedu://mod=getImage&callback=", "");
							// Keeps the requesting WebView so the picture can be delivered to it
							// after the camera or album returns.
							jsWebView = view;
							getPhoto();
						}else{
							result = super.shouldOverrideUrlLoading(view, url);
						}
					}
					return result;
				}
				
				
				@Override
				public void onPageFinished(WebView view, String new_url) {
					super.onPageFinished(view, new_url);
					if (!show)
						mTvShare.setVisibility(View.GONE);
					url = new_url;
					title = mWebView.getTitle(); // 获取页面标题
					mTvTitle.setText(title);
					mIvBack.setEnabled(mWebView.canGoBack());
					mIvForward.setEnabled(mWebView.canGoForward());
					// Stops input on the bundled error page and enables the WebView again on any
					// other page.
					mWebView.setEnabled(!url.equals("file:///android_asset/404.html"));
					mIvRefresh.setImageResource(R.drawable.refresh);
					refresh = true;
					// Reads the share meta tags again for the page that just finished loading.
					loadWebView(view);
				}
			});
			
			mWebView.setWebChromeClient(new WebChromeClient(){  
				
				@Override 
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					
					return super.onJsAlert(view, url, message, result);
				}
				
			      public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {  
			        if (mUploadMessage != null) return;  
			        mUploadMessage = uploadMsg;  
			        // Request code 1 routes the result to the mUploadMessage branch of
			        // onActivityResult.
			        startActivityForResult(createDefaultOpenableIntent(), 1);  
			      }  
			  
			      public void openFileChooser(ValueCallback<Uri> uploadMsg) {  
			        openFileChooser(uploadMsg, "");  
			      }  
			  
			      // Unlike the two-argument form, this one replaces any pending callback and
			      // offers only images.
			      public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {    
			    	  mUploadMessage = uploadMsg;  
			          Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
			          intent.addCategory(Intent.CATEGORY_OPENABLE);  
			          intent.setType("image/*");  
			          startActivityForResult( Intent.createChooser(intent, "完成操作需要使用"), 1);  
			      }  
		    });
			mWebView.loadUrl(url);
		}
	}
	
	 /**
	  * Builds a chooser that lists camera, camcorder and sound recorder as extra entries, and a
	  * GET_CONTENT intent for any openable type as the main choice.
	  */
	 private Intent createDefaultOpenableIntent() {  
	        // Create and return a chooser with the default OPENABLE  
	        // actions including the camera, camcorder and sound  
	        // recorder where available.  
	        Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
	        i.addCategory(Intent.CATEGORY_OPENABLE);  
	        i.setType("*/*");  
	        Intent chooser = createChooserIntent(createCameraIntent(), createCamcorderIntent(),  
	                createSoundRecorderIntent());  
	        chooser.putExtra(Intent.EXTRA_INTENT, i);  
	        return chooser;  
	    }  
	  
	    private Intent createChooserIntent(Intent... intents) {  
	        Intent chooser = new Intent(Intent.ACTION_CHOOSER);  
	        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);  
	        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");  
	        return chooser;  
	    }  
	  
	    private Intent createCameraIntent() {  
	        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
	        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);  
	        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");  
	        cameraDataDir.mkdirs();  
	        // The file is named by the current time in milliseconds, e.g. "<millis>.jpg" inside
	        // DCIM/browser-photos.
	        String mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";  
	        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));  
	        return cameraIntent;  
	    }  
	  
	    private Intent createCamcorderIntent() {  
	        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);  
	    }  
	  
	    private Intent createSoundRecorderIntent() {  
	        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);  
	    }  
	
	/**
	 * Each script reads one runedu:share:* meta tag and passes its content to the matching
	 * window.Android method. If a tag is absent, querySelector returns null and that script
	 * throws, so that field keeps its previous value.
	 */
	public void loadWebView(WebView view){
		view.loadUrl("javascript:window.Android.showShare(document.querySelector('meta[name=\"runedu:share:switch\"]').getAttribute('content'));");
		view.loadUrl("javascript:window.Android.showUrl(document.querySelector('meta[name=\"runedu:share:site\"]').getAttribute('content'));");
		view.loadUrl("javascript:window.Android.getTitle(document.querySelector('meta[name=\"runedu:share:title\"]').getAttribute('content'));");
		view.loadUrl("javascript:window.Android.getDes(document.querySelector('meta[name=\"runedu:share:description\"]').getAttribute('content'));");
		view.loadUrl("javascript:window.Android.getImg(document.querySelector('meta[name=\"runedu:share:image\"]').getAttribute('content'));");
		 
	}
	
	/**
	 * Serializes {"h":"{}","b":profile} with Gson ("h" becomes the string "{}", not an object) and
	 * calls window.<callback>(json, token). For example, callback "onLogin" gives
	 * javascript:window.onLogin('{...}','<token>').
	 */
	public void loadLoginWebView(String callback,WebView view){
		// Only the site's own pages get the user's token and profile.
		if (!com.zallaro.student.ui.main.activity.WebviewActivity.isSiteHost(Uri.parse(view.getUrl()).getHost())) {
			return;
		}
		String uid = MyApp.getToken();
		StudentModel body = MyApp.getProfile();
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("h", "{}");
		map.put("b", body);
		Gson gson = new Gson();
		String bmsg = gson.toJson(map);
		String link = "javascript:window."+callback+"('"+bmsg+"','"+uid+"');";
		view.loadUrl(link);
	}
	
	public void loadGetImageWebView(String base64){
		// For example, callback "setPic" gives
		// javascript:window.setPic('data:image/jpeg;base64,...').
		String link = "javascript:window."+getImageCallback+"('"+base64+"');";
		if(jsWebView != null){
			jsWebView.loadUrl(link);
			// Set only when a requesting WebView was recorded.
			isGetImage = true;
		}
	}

	public void onBack(View v){
		finish();
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.webview_iv_back:
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					// Hides sharing on navigation; the next page's showShare or share request
					// decides whether it appears again.
					mTvShare.setVisibility(View.GONE);
				}
				break;
			case R.id.webview_iv_forward:
				if (mWebView.canGoForward()) {
					mWebView.goForward();
					mTvShare.setVisibility(View.GONE);
				}
				break;
			case R.id.webview_iv_refresh:
				if (refresh) {
					mWebView.reload();
				} else {
					mWebView.stopLoading();
				}
				break;
			case R.id.title_favorites:
				// Uses the share fields last reported by the page; shareImg keeps its default when
				// the page never supplied an image.
				ShareModel shareModel = new ShareModel(shareTitle,shareDes,"",shareImg,shareUrl);
				ShareHelper.getInstance(this).showShare(shareModel);
				break;
			default:
				break;
		}
	}
	
	@SuppressLint("NewApi") @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {  
            if (null == mUploadMessage)  
                return;  
            // Cancellation or missing data delivers null. Clearing the callback afterwards lets
            // the next openFileChooser call be accepted.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();  
            mUploadMessage.onReceiveValue(result);  
            mUploadMessage = null;

        } else if (requestCode == CALL_CAMERA) {

			if (resultCode == RESULT_OK) {

				// The camera writes to mOutPutFileUri rather than returning data, so that path is
				// read; true turns on EXIF rotation.
				toUploadBase64(mOutPutFileUri.getPath(), true);

			}

		} else if (requestCode == CALL_ALBUM) {

			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				// Resolves the picked content URI to a file path through the DATA column; if there
				// is no cursor, no row or no path, nothing is sent to the page.
				Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				String imgPath = null;
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // 图片文件路径
						}
					} finally {
						cursor.close();
					}
				}
				if (imgPath != null) {
					toUploadBase64(imgPath, false);
				}
			}

		} else {

		// Any other request code, such as a return from an unrelated activity, reloads the page.
		Log.v("reload", "mWebView");

			mWebView.reload();

		}

	}
	 

	/**
	 * Returns null when decoding fails or throws.
	 */
	private static Bitmap readBitmap(String imgPath) {

		Bitmap bitmap = null;

		try {

			bitmap = BitmapFactory.decodeFile(imgPath);

		} catch (Exception e) {

		}

		return bitmap;

	}



	final class InJavaScriptLocalObj {
		
		Message msg = Message.obtain();
		
		@JavascriptInterface
		public void showShare(final String text){
			// "1" shows the share button and "0" hides it; other numbers change nothing, and
			// non-numeric text throws NumberFormatException here.
			final int code = Integer.parseInt(text);
			// Bridge methods run off the UI thread, so the view change is posted with
			// runOnUiThread; the string setters below only assign fields.
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					switch(code){
						case 0:
							mTvShare.setVisibility(View.GONE);
							break;
						case 1:
							mTvShare.setVisibility(View.VISIBLE);
							break;
						default:
							break;
					}
				}
			});
		}
		
		@JavascriptInterface
		public void showUrl(String text){
			shareUrl = text;
		}
		
		@JavascriptInterface
		public void getTitle(String text){
			shareTitle = text;
		}
		
		@JavascriptInterface
		public void getDes(String text){
			shareDes = text;
		}
		
		@JavascriptInterface
		public void getImg(String text){
			shareImg = text;
		}
	}
	
	@Override
	protected void onRestart() {
		// Reloads the page on every return to the activity, except once after an image result has
		// been delivered.
		if(!isGetImage){
			mWebView.reload();
		}else{
			isGetImage = false;
		}
		Log.v("reload", "onRestart");
		super.onRestart();
	}
	
	/**
	 * Shows a two-item dialog and matches the chosen text against the items. The first item starts
	 * the camera with a timestamped .jpg in the app's cache directory as output, and the second
	 * opens the image gallery. Results come back under CALL_CAMERA or CALL_ALBUM.
	 */
	private void getPhoto(){
		final String[] items = { "拍照", "相册" };
		MyDialog.showListDialog(this, "照片", items, new MyDialog.DialogItemClickListener() {
			@Override
			public void confirm(String result) {
				if (items[0].compareTo(result) == 0) {
					// 启动相机取相片
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String path = StorageUtils
							.getOwnCacheDirectory(WebviewActivity.this,
									"/RuneduUser/cache/").getAbsolutePath();
					File cacheDir = new File(path);
					if (!cacheDir.exists()) {
						cacheDir.mkdirs();
					}
					File capturefile = new File(cacheDir,
							System.currentTimeMillis() + ".jpg");
					mOutPutFileUri = Uri.fromFile(capturefile);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
					startActivityForResult(intent, CALL_CAMERA);
				} else if (items[1].compareTo(result) == 0) {
					// 启动相册取图片
					Intent albumIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(albumIntent, CALL_ALBUM);
				}
			}
		});
	}

	/**
	 * Re-encodes the picture as JPEG at quality 100 and base64-encodes it. The data-URL prefix
	 * depends only on the path: "/x/a.png" gets image/png, while "/x/a.jpg" or "/x/a.Png" gets
	 * image/jpeg.
	 */
	private void toUploadBase64(String imgPath, boolean isCam) {
		Bitmap picBitmap = ImageCompressUtil.getimage(imgPath);
		if (isCam) { // 如果是调用相机拍照时按照片方向旋转
			int degree = ImageUtils.readExifRotation(imgPath);
			if (degree != 0) {
				picBitmap = adjustPhotoRotation(picBitmap, degree);
			}
		}
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		picBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
		// Recycling is done only after compress has written the bytes into bStream.
		picBitmap.recycle();
		byte[] bitmapByte = bStream.toByteArray();
		String base64 = Base64.encode(bitmapByte);
		if (imgPath.contains(".png") || imgPath.contains(".PNG")) { // 判断图片格式
			base64 = "data:image/png;base64," + base64;
		} else {
			base64 = "data:image/jpeg;base64," + base64;
		}
		loadGetImageWebView(base64);
		Log.v("base64", "相册" + bStream.size());
	}
	
	/**
	 * Rotates about the image centre; for example, 90 degrees turns a 400x300 bitmap into 300x400.
	 * If memory runs out, the original is returned unrotated.
	 */
	Bitmap adjustPhotoRotation(Bitmap bm, int orientationDegree) {
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
				(float) bm.getHeight() / 2);
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), m, true);
		} catch (OutOfMemoryError ex) {
			bitmap = bm;
		}
		return bitmap;
	}
}
