/*
 * Hosts a tabbed pager of discovery pages, with a back button and a button that opens the QR code
 * screen. onCreate reads the requested tab from the launching intent before the pager is built, so
 * the pager opens on that tab.
 */
package com.live.optube.features.main.discovery.views

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.live.optube.databinding.ActivityDiscoveryBinding
import com.live.optube.features.main.discovery.adapters.DiscoveryPagerAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DiscoveryActivity : Hilt_DiscoveryActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDiscoveryBinding.inflate(layoutInflater)
    }

    private var selectedTabPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initBundle()
        initViewPager()
        initViews()
    }

    private fun initViews() {
        binding.ivBarCode.setOnClickListener {
            startActivity(Intent(this, QrCodeActivity::class.java))
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initBundle() {
        intent.extras?.let {
            // getInt gives 0 when the key is absent, so the first tab opens by default.
            selectedTabPosition = it.getInt("selectedTab")
        }
    }

    private fun initViewPager() {
        val discoveryPagerAdapter = DiscoveryPagerAdapter(supportFragmentManager, applicationContext)
        binding.discoveryViewPager.adapter = discoveryPagerAdapter
        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter must be set
        // on the line before this one.
        binding.discoveryTabLayout.setupWithViewPager(binding.discoveryViewPager)
        binding.discoveryViewPager.currentItem = selectedTabPosition
    }
}
