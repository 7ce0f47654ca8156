/*
 * WebChromeClient installed by WebViewConfigurer; its title callback only forwards to the default
 * behaviour, so titles get no extra handling.
 */
package com.draratra.homedecoration.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    
    final WebViewConfigurer configurer;

    WebViewChromeClient(WebViewConfigurer configurer) {
        this.configurer = configurer;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
