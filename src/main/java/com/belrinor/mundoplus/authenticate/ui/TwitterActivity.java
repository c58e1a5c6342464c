package com.belrinor.mundoplus.authenticate.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import auth.twitter.TwitterJsBridge;

/**
 * Twitter sign-in in a WebView. The backend's page ends the flow through TwitterJsBridge, named
 * "Android" in its script: reject(message) finishes with result code 1 and the message, and
 * sendToken(token) stores the token, loads the user and finishes with RESULT_OK.
 */
public final class TwitterActivity extends AppCompatActivity {

    public static final String LOGIN_URL = "https://service.example/api/oauth/twitter";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new TwitterJsBridge(this), "Android");
        webView.loadUrl(LOGIN_URL);
    }
}
