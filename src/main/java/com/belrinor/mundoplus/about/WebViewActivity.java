package com.belrinor.mundoplus.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.billing.BaseActivity;
import com.belrinor.mundoplus.R;

/**
 * Shows the page at the link extra in a web view, under the title extra. Links on the page open in
 * the same view; the back arrow closes the screen.
 */
public final class WebViewActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.mToolbar);
        String title = getIntent().getStringExtra(getString(R.string.title_key));
        toolbar.setTitle(title == null ? "" : title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.mWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra(getString(R.string.link_key));
        webView.loadUrl(link == null ? "" : link);
    }
}
