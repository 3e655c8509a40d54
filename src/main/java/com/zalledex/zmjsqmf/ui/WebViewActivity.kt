/*
 * Chooses a title and a bundled asset page from the int extra "type". A value of 1 gives the
 * privacy policy; any other value, or no extra, gives the user agreement.
 */
package com.zalledex.zmjsqmf.ui

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import com.zalledex.zmjsqmf.R

/**
 * Shows a bundled page: "type" 0 the user agreement, 1 the privacy policy.
 */
class WebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val privacy = intent.getIntExtra("type", 0) == 1
        findViewById<TextView>(R.id.tvTitle).text = if (privacy) "隐私政策" else "用户协议"
        findViewById<WebView>(R.id.webView).loadUrl(
            if (privacy) "file:///android_asset/privacy_policy.html" else "file:///android_asset/user_agreement.html"
        )
    }
}
