/*
 * Opens a page in an in-app WebView, reading the URL and title from the extras that LinkSpan sets.
 */
package com.ly.zyzthkx.ui.activity

import android.webkit.WebViewClient
import com.ly.zyzthkx.base.BaseViewModel
import com.ly.zyzthkx.databinding.ActNormalWebBinding
import com.mzsyiz.toollib.CoreViewBindingActivity

/** A web page: loads nwa_url under the title nwa_name. */
class NormalWebActivity : CoreViewBindingActivity<ActNormalWebBinding, BaseViewModel>() {

    override fun getViewBinding() = ActNormalWebBinding.inflate(layoutInflater)

    override fun doInit() {
        title = intent.getStringExtra("nwa_name")
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        binding.idWebView.webViewClient = WebViewClient()
        binding.idWebView.loadUrl(intent.getStringExtra("nwa_url").orEmpty())
    }

    override fun doEvent() {
    }

    override fun observeViewModel() {
    }
}
