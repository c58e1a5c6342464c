package com.belrinor.mundoplus.authenticate.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import auth.twitter.TwitterJsBridge;

/**
 * Twitter sign-in in a WebView. The backend's page ends the flow through TwitterJsBridge, named
 * "Android" in its script: reject(message) finishes with result code 1 and the message, and
 * sendToken(token) stores the token, loads the user and finishes with RESULT_OK. Pages of other
 * origins that the flow passes through (the sign-in site) can reach the bridge too, so it acts only
 * while the page is the backend's.
 */
public final class TwitterActivity extends AppCompatActivity {

    public static final String LOGIN_URL = "https://service.example/api/oauth/twitter";

    /** Whether the page now loading has LOGIN_URL's scheme, host and port. */
    public volatile boolean backendPage;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Uri page = Uri.parse(url), backend = Uri.parse(LOGIN_URL);
                backendPage = backend.getScheme().equals(page.getScheme())
                        && backend.getEncodedAuthority().equals(page.getEncodedAuthority());
            }
        });
        webView.addJavascriptInterface(new TwitterJsBridge(this), "Android");
        webView.loadUrl(LOGIN_URL);
    }
}
