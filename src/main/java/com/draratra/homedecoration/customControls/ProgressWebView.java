/*
 * The screen passes its title view, progress bar and callback in through the setters. The clients
 * that setupClients installs read these fields at each event, so a setter called after
 * setupClients still takes effect, and a field left null only skips its own part. Nothing is shown
 * or redirected until setupClients runs.
 */
package com.draratra.homedecoration.customControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draratra.homedecoration.callback.DetailsCallback;

/**
 * WebView for the web page screen. After setupClients it opens links in itself, writes each
 * page's title into the title TextView, and reports the loading progress (0-100) to the callback
 * through onPositionSelected, or straight to the progress bar when there is no callback.
 */
public class ProgressWebView extends WebView {

    private TextView titleView;
    private ProgressBar progressBar;
    private DetailsCallback callBack;

    public ProgressWebView(Context context) {
        super(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The top bar's title and collect views; the collect button's text and clicks stay with the
     * screen.
     */
    public void setTextViews(TextView title, TextView collect) {
        this.titleView = title;
    }

    /**
     * The back button, kept visible: the screen's back goes through the page history first.
     */
    public void setBackVisibility(LinearLayout back) {
        // Only visibility is set here; no click handler is attached to the back view.
        back.setVisibility(View.VISIBLE);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setCallBack(DetailsCallback callBack) {
        this.callBack = callBack;
    }

    public void setupClients() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A callback takes over progress completely: the bar is then never shown, hidden
                // or advanced here.
                if (callBack != null) {
                    callBack.onPositionSelected(newProgress);
                } else if (progressBar != null) {
                    // The bar hides at exactly 100 and shows for any other value, so progress 40
                    // shows it at 40, and a later load reporting less than 100 shows it again.
                    progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Null titles are skipped, so the view keeps the last title it showed.
                if (titleView != null && title != null) {
                    titleView.setText(title);
                }
                super.onReceivedTitle(view, title);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
