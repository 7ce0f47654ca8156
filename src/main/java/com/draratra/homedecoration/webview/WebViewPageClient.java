/*
 * WebViewClient attached by WebViewConfigurer; shouldOverrideUrlLoading returns WebViewClient's
 * default answer, so the WebView loads each link itself.
 */
package com.draratra.homedecoration.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {
    
    final WebViewConfigurer configurer;

    WebViewPageClient(WebViewConfigurer configurer) {
        this.configurer = configurer;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

}
