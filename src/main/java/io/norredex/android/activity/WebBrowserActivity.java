/*
 * In-app browser. startWithTitle puts the url and title into the intent. onCreate uses the title
 * for the toolbar and passes the layout's WebView and the url to a WebBrowserViewModel.
 */
package io.norredex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityWebBrowserBinding;
import io.norredex.android.viewmodel.WebBrowserViewModel;
import io.norredex.android.widgets.ToolbarActivity;

public class WebBrowserActivity extends ToolbarActivity {

    private ActivityWebBrowserBinding binding;

    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent has no title extra, the toolbar title is null.
        setTitle(getIntent().getStringExtra("title"));
        binding = inflateBinding(R.layout.activity_web_browser);
        binding.setViewModel(new WebBrowserViewModel(binding.webView, getIntent().getStringExtra("url")));
    }
}
