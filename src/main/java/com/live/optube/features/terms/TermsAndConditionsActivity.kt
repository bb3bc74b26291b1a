/*
 * Shows a web page in a WebView under a toolbar title, both read from the launching intent's
 * "weburl" and "webName" extras. onCreate reads the extras, wires the toolbar back arrow, then
 * loads the page. A progress bar gives way to the WebView once a page finishes loading. System
 * back steps through the WebView's history before closing the activity.
 */
package com.live.optube.features.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.live.optube.databinding.ActivityTermsAndConditionsBinding
import com.live.optube.features.base.BaseActivity
import com.live.optube.network.OP_TUBE_TERMS_OF_USE
import kotlin.LazyThreadSafetyMode

class TermsAndConditionsActivity : BaseActivity() {
    companion object {
        val TAG: String = TermsAndConditionsActivity::class.java.simpleName
        /**
         * Opens the terms of use page under its title, the extras the other callers pass too.
         */
        fun start(context: Context) {
            val starter = Intent(context, TermsAndConditionsActivity::class.java)
                .putExtra("weburl", OP_TUBE_TERMS_OF_USE)
                .putExtra("webName", "Terms of Use")
            context.startActivity(starter)
        }
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTermsAndConditionsBinding.inflate(layoutInflater)
    }

    private var title: String? = null
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Must run before setupWebView, which loads url; with no extras url stays null and
        // url.toString() yields the text "null". start() always passes the extras.
        intiArgs()
        setupListeners()
        setupWebView()

        // The callback is registered with this activity as owner, so it is removed when the
        // activity is destroyed. It is enabled from the start, so it replaces the default
        // finish-on-back.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        finish()
                    }
                }
            })
    }

    private fun intiArgs() {
        intent.extras?.let {
            url = it.getString("weburl")
            title = it.getString("webName")
            // The title is set only when extras exist; otherwise the toolbar keeps its layout
            // text.
            setupViews(title)
        }
    }

    private fun setupViews(text: String?) {
        binding.tbContainer.toolbarTitle.text = text
    }

    private fun setupListeners() {
        // The toolbar arrow closes the page at once, unlike system back, which walks the web
        // history first.
        binding.tbContainer.ivBack.setOnClickListener { finish() }
    }

    private fun setupWebView() {
        binding.webView.loadUrl(url.toString())

        binding.webView.settings.javaScriptEnabled = true

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // onPageFinished fires for every page loaded, including links followed inside the
                // view; the visibility check makes the swap happen only once.
                if (binding.progressBar.visibility == View.VISIBLE) {
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.webView.visibility = View.VISIBLE
                }
            }
        }
    }
}
