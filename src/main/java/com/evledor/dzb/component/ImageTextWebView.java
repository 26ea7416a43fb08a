package com.evledor.dzb.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evledor.app.R;
import com.evledor.dzb.util.LogHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 功能描述：显示图文混排数据
 */
@SuppressLint("SetJavaScriptEnabled")
public class ImageTextWebView extends FrameLayout{

	private String tag = ImageTextWebView.class.getSimpleName();
	private Context context;
	private LinearLayout rootLayout = null;
	private X5WebView webView;
	
	static final String MIME_TYPE_HTML = "text/html";
	static final String ENCODING_UTF8 = "utf-8";

	private LongPostDetailContentView.OnHeightChangedListener contentChangeListener;
	
	public ImageTextWebView(Context context) {
		this(context, null);
		this.context = context;
		initView();
	}

	public ImageTextWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initView();
	}

	public ImageTextWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		LogHelper.debug(tag, "--- init ---");
		if (rootLayout == null) {
			rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.image_text_web_view_layout, null);
			webView = (X5WebView)rootLayout.findViewById(R.id.x5webview_content);
			webView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			addView(rootLayout);
			WebSettings webSettings = this.webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
		}
	}
	
	public final void release(){
		LogHelper.debug(tag, "--- release --- ");
		if(this.webView != null){
			this.webView.clearView();
			this.webView.removeAllViews();
			this.webView.destroy();
		}
	}
	
	public void setOnContentChangeListener(LongPostDetailContentView.OnHeightChangedListener listener){
		contentChangeListener = listener;
	}

	// 替换特殊字符展示文字和图片
	public final void setContentText(String contentText, String nick,
			List<String> imageUrlList, int dzbBbsId){
		String[] textArray = null;
		if(!TextUtils.isEmpty(contentText)){
			final String regex = "[\u0002\u0003]+";
			Pattern pattern = Pattern.compile(regex);

			textArray = pattern.split(contentText);

			if (textArray != null && textArray.length > 0) {
			} else {
				LogHelper.debug(tag, "setContentData --- no find image place.");
				textArray = new String[1];
				textArray[0] = contentText;
			}

			LogHelper.debug(tag, "setContentData --- textArray.length = " + textArray.length);
		}else{
			LogHelper.debug(tag, "setContentData --- contentText is null!");
		}
		
		setContentData(textArray, nick, imageUrlList, null, dzbBbsId);
	}
	
	private String nick = "";
	@SuppressLint("SetJavaScriptEnabled")
	public final void setContentData(String[] contentTextList,  String nick, List<String> imageUrlList, String buryingPointFlag, int dzbBbsId){
		if(nick != null){
			this.nick = nick;
		}
		if(contentTextList == null){
			contentTextList = new String[0];
		}
		if(imageUrlList == null){
			imageUrlList = new ArrayList<String>();
		}
		LogHelper.debug(tag, "setContentData --- contentTextList.length = " + contentTextList.length);
		LogHelper.debug(tag, "setContentData --- imageUrlList.size() = " + imageUrlList.size());
		
		// 转成HIML数据
		StringBuffer httpDataBuf = new StringBuffer();
		httpDataBuf.append("<HTML>");
		for (int i = 0; i < contentTextList.length || i < imageUrlList.size(); i++) {
			if (i < contentTextList.length) {
				String contentText = contentTextList[i];
				httpDataBuf.append(contentText == null ? "" : TextUtils.htmlEncode(contentText));
			}
			
			if (i < imageUrlList.size()) {
				httpDataBuf.append("<IMG width=\"100%\" src=\"");
				String imageUrl = imageUrlList.get(i);
				// 防止地址中的引号跳出src属性
				httpDataBuf.append(imageUrl == null ? null : imageUrl.replace("\"", "&quot;"));
				LogHelper.debug(tag, "setContentData --- imageUrlList.get("+ i + ") = " + imageUrlList.get(i));
				httpDataBuf.append("\"/>");
			}
		}

		try {
			LogHelper.debug(tag, "setContentData --- httpDataBuf = " + httpDataBuf);
			webView.loadDataWithBaseURL(null, httpDataBuf.toString(), "text/html",
					"utf-8", null);
			
			WebSettings webSettings = this.webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			
			ImageTextWebViewJsInterface jsInterface = new ImageTextWebViewJsInterface(context, this.nick);
			jsInterface.setStateEventData(buryingPointFlag, dzbBbsId);
			this.webView.addJavascriptInterface(jsInterface, "imagelistner");
			this.webView.setWebViewClient(new ImageTextWebViewClient());
		}catch(Exception e){
			e.printStackTrace();
			LogHelper.error(tag, " " + e.getMessage());
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		LogHelper.debug(tag, "onLayoutChange --- top = " + top + " --- bottom = " + bottom);
		if(contentChangeListener != null){
			contentChangeListener.onHeightChanged(bottom - top);
		}
	}
	
	// 注入js函数监听
	private void addImageClickListener() {
		LogHelper.debug(tag, " --- addImageClickListner --- ");
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"IMG\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {"
				+ "          window.imagelistner.openImage(this.src);  "
				+ "    }  " + "}" + "})()");
	}
	
	// 调用本地方法
	private final class ImageTextWebViewClient extends WebViewClient{
		
		@Override
		public final void onPageFinished(WebView view,String url) {
			LogHelper.debug(tag, "onPageFinished --- url = " + url);
			view.getSettings().setJavaScriptEnabled(true); // 开启js
			super.onPageFinished(view, url);
			addImageClickListener();  
		}
	}
	
}
