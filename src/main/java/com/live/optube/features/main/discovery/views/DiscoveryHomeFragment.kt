package com.live.optube.features.main.discovery.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.live.optube.R
import com.live.optube.databinding.FragmentDiscoveryHomeBinding
import com.live.optube.features.main.discovery.adapters.DiscoveryPagerAdapter
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/**
 * DiscoveryActivity's tabs (hashtags, sounds, people) as a fragment, with the QR code button.
 */
class DiscoveryHomeFragment : Fragment(R.layout.fragment_discovery_home) {

    private val binding by viewBinding(FragmentDiscoveryHomeBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance() = DiscoveryHomeFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pages are children of this fragment, so they go with it.
        binding.discoveryViewPager.adapter = DiscoveryPagerAdapter(childFragmentManager, requireContext())
        binding.discoveryTabLayout.setupWithViewPager(binding.discoveryViewPager)
        binding.ivBarCode.setOnClickListener {
            startActivity(Intent(requireActivity(), QrCodeActivity::class.java))
        }
    }
}
