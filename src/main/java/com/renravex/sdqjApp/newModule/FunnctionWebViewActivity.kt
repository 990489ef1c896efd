/*
 * Shows a web page: with extra type 1 the page of the web server (HttpConfig.BaseUrl) for the
 * extras city, userName and loginName, otherwise the page given in the extra url.
 */
package com.renravex.sdqjApp.newModule

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dw.play.HttpConfig
import com.dw.play.ServerSetting
import com.dw.play.base.BaseMvvmActivity
import com.renravex.sdqjApp.R

class FunnctionWebViewActivity : BaseMvvmActivity() {

    override fun getLayoutId(): Int = R.layout.activity_funnction_web_view

    override fun initView() {
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // Links open inside this view rather than in a browser.
        webView.webViewClient = WebViewClient()
        val url = if (intent.getIntExtra("type", 0) == 1) {
            Uri.parse(ServerSetting.url(HttpConfig.BaseUrl)).buildUpon()
                .appendQueryParameter("city", intent.getStringExtra("city"))
                .appendQueryParameter("userName", intent.getStringExtra("userName"))
                .appendQueryParameter("loginName", intent.getStringExtra("loginName"))
                .build().toString()
        } else intent.getStringExtra("url") ?: ""
        webView.loadUrl(url)
    }

    override fun initData() {
    }

    override fun initObservable() {
    }
}
