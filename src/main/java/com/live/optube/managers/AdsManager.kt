/*
 * Loads native ads through one shared AdLoader, keeps every loaded ad in a list, and reports each
 * result as an index into that list, or null on failure. setupAdsManager must run before loadAd,
 * because it builds the lateinit loader. Each loadAd call queues its callback, and the loader's
 * success and failure handlers pass each result to the earliest queued callback. The object also
 * holds one ad view so that destroyAdsView can detach that view's asset views.
 */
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

    /**
     * Ads are only ever appended and destroy never removes one, so an index given to a callback
     * stays valid for getAd and destroy.
     */
    var adsList = mutableListOf<NativeAd>()

    /** Callers of loadAd still waiting for their result, earliest first. */
    private val waitingCallbacks = ArrayDeque<(position: Int?) -> Unit>()

    fun setupAdsManager(context: Context) {
        // A new loader has no loads running, so no caller is waiting.
        waitingCallbacks.clear()
        MobileAds.initialize(context) {
        }

        adLoader = AdLoader.Builder(context, adsUnitPublishId)
            .forNativeAd { nativeAd ->
                Log.d(
                    AdsManager::class.java.simpleName,
                    "Ads loaded"
                )
                adsList.add(nativeAd)
                // Index of the ad just added: with two ads already stored, the new one is reported
                // as 2.
                callback(adsList.size - 1)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val error = loadAdError.domain + ", code: " + loadAdError.code + ", message: " + loadAdError.message
                    Log.d(
                        AdsManager::class.java.simpleName,
                        "Failed to load native ad with error $error"
                    )
                    // Null tells the waiting caller that its load failed, and it removes that
                    // caller from the queue just as a success does.
                    callback(null)
                }
            })
            .withNativeAdOptions(adOptions)
            .build()
    }

    fun loadAd(callback: (position: Int?) -> Unit) {
        // Loads can overlap (the For You and Following lists load together): each result goes to
        // the earliest caller still waiting, so every caller hears about its own load.
        waitingCallbacks.addLast(callback)
        // Each call installs the same dispatching lambda; if the queue is empty when a result
        // arrives, the result goes to no one.
        this.callback = { position -> waitingCallbacks.removeFirstOrNull()?.invoke(position) }
        val adRequest = AdRequest.Builder().build()
        adLoader.loadAd(adRequest)
    }

    fun getAd(position: Int) = adsList[position]

    fun destroy(position: Int) {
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
