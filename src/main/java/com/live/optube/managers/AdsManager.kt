package com.live.optube.managers

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.live.optube.widget.CustomAdsView

/**
 * Holds loaded native ads in adsList, and callers refer to an ad by its index there.
 * setupAdsManager must run before loadAd.
 */
object AdsManager {

    private const val adsUnitPublishId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

    private lateinit var adLoader: AdLoader
    private var customAdsView: CustomAdsView? = null
    private val videoOptions = VideoOptions.Builder()
        .setStartMuted(false)
        .setCustomControlsRequested(true)
        .build()

    private val adOptions = NativeAdOptions.Builder()
        .setMediaAspectRatio(3)
        .setAdChoicesPlacement(2)
        .setVideoOptions(videoOptions)
        .build()

    lateinit var callback: (position: Int?) -> Unit

    var adsList = mutableListOf<NativeAd>()

    fun setupAdsManager(context: Context) {
        MobileAds.initialize(context) {
        }

        adLoader = AdLoader.Builder(context, adsUnitPublishId)
            .forNativeAd { nativeAd ->
                if (!adLoader.isLoading) {
                    Log.d(
                        AdsManager::class.java.simpleName,
                        "Ads loaded"
                    )
                    adsList.add(nativeAd)
                    // Passes the new ad's index: with two ads already stored, the callback gets 2.
                    callback(adsList.size - 1)
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val error = loadAdError.domain + ", code: " + loadAdError.code + ", message: " + loadAdError.message
                    Log.d(
                        AdsManager::class.java.simpleName,
                        "Failed to load native ad with error $error"
                    )
                    // Null tells the current callback that the load failed.
                    callback(null)
                }
            })
            .withNativeAdOptions(adOptions)
            .build()
    }

    fun loadAd(callback: (position: Int?) -> Unit) {
        // Each call replaces the callback, so only the latest caller hears about results.
        this.callback = callback
        val adRequest = AdRequest.Builder().build()
        adLoader.loadAd(adRequest)
    }

    fun getAd(position: Int) = adsList[position]

    fun destroy(position: Int) {
        // The entry stays in adsList, so indices already handed out keep pointing at the same ads.
        adsList[position].destroy()
    }

    fun setAdsView(customAdsView: CustomAdsView) {
        this.customAdsView = customAdsView
    }

    fun destroyAdsView() {
        val ad = customAdsView?.viewBinding?.adView
        ad?.headlineView = null
        ad?.bodyView = null
        ad?.callToActionView = null
        ad?.iconView = null
        ad?.advertiserView = null
        ad?.mediaView = null
        customAdsView = null
    }
}
