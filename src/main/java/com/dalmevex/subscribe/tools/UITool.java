/*
 * Helpers for WebViews and resources: one keeps links inside the WebView and sends tel: links to
 * the dialer, the other looks up a string resource by name.
 */
package com.dalmevex.subscribe.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UITool {
	public static void webViewEnabledPhone(WebView wv,final Context ctx){
		
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient(){
			
			@Override  
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        if (!TextUtils.isEmpty(url)) {
		            if(!url.startsWith("tel:")){
		            	view.loadUrl(url);
		            }else{
		            	Intent intent=new Intent(Intent.ACTION_DIAL,Uri.parse(url));
			        	ctx.startActivity(intent);
		            }
		        }
		        // Returning true for every URL means the WebView never navigates on its own, and
		        // empty URLs are ignored.
		        return true;
		    }  
		});
		
	}
	/**
	  * 根据字符串资源名，获取字符串值。
	  */
	 public static String getStringXml(Context ctx,String name) {
	  int id = ctx.getResources().getIdentifier(name, "string",
	    ctx.getPackageName());
	  // getIdentifier returns 0 for an unknown name, so the method returns null.
	  if (id > 0) { // 如果存在资源
	   return ctx.getString(id);
	  } else {
	   return null;
	  }

	 }
}
