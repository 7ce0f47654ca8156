/*
 * Configures one WebView and starts a page load. setupWebView sets JavaScript, DOM storage, cache
 * and display options, then lets DisplayUtils apply further settings. It then loads the URL and
 * attaches the two clients built with this configurer. The Context from the constructor supplies
 * the cache directory, so it must be non-null before setupWebView runs.
 */
package com.draratra.homedecoration.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draratra.homedecoration.util2.DisplayUtils;

public class WebViewConfigurer {
    
	private Context context;
    
    private WebView webView;
    
    private WebChromeClient chromeClient = new WebViewChromeClient(this);
    
    private WebViewClient pageClient = new WebViewPageClient(this);

    public WebViewConfigurer(Context context) {
        this.context = context;
    }
    
    public void setupWebView(WebView webView, String loadUrl) {
        this.webView = webView;
        
        WebSettings ws = webView.getSettings();
        
        // Pages are loaded from the network instead of the HTTP cache, while the app cache set
        // below still points at the app's cache directory.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        // js
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        
        // cache
        String cacheDir = context.getCacheDir().getAbsolutePath();
        ws.setAppCacheEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setAllowContentAccess(true);
        ws.setAppCachePath(cacheDir);
        
        // other
        ws.setNeedInitialFocus(false);
        ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        ws.setDefaultTextEncodingName("utf-8");
        
        DisplayUtils.applyWebViewSettings(this.webView);
        
        // The load is requested before the chrome and page clients below are attached.
        webView.loadUrl(loadUrl);
        
        webView.setWebChromeClient(chromeClient);
        
        webView.setWebViewClient(pageClient);
    }
}
