/*
 * Wraps a WebView and exposes its state as observable fields for data binding. The constructor
 * sets up the view once: it turns on JavaScript and installs a chrome client that copies the load
 * progress into progress. The refresh listener only triggers a reload, and the progress callback
 * is what ends the refresh.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.norredex.android.App;
import io.norredex.android.R;

/**
 * The binding loads url into the web view. progress follows the page load and drives the progress
 * bar; a pull to refresh reloads the page and ends once the load reaches 100.
 */
public class WebBrowserViewModel {
    public ObservableField<String> url;
    public ObservableInt progress = new ObservableInt(0);
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    /**
     * Read once from App.instance, so the App must already exist when this view model is created.
     */
    public ObservableInt swipeProgressColor = new ObservableInt(App.instance.getResources().getColor(R.color.colorAccent));

    private WebView webView;

    public WebBrowserViewModel(WebView webView, String url) {
        this.webView = webView;
        this.url = new ObservableField<>(url);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links that are followed load inside this WebView rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.set(newProgress);
                // refreshing is cleared only at 100, so a load that never completes leaves the
                // refresh indicator on.
                if (newProgress == 100) {
                    refreshing.set(false);
                }
            }
        });
    }

    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading starts new progress callbacks, and the one that reaches 100 ends the
                // refresh.
                webView.reload();
            }
        };
    }
}
