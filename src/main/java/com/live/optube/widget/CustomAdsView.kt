package com.live.optube.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.live.optube.databinding.CustomAdsLayoutBinding

/**
 * Holds a native ad view (custom_ads_layout); callers fill it through viewBinding.
 */
class CustomAdsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val viewBinding: CustomAdsLayoutBinding =
        CustomAdsLayoutBinding.inflate(LayoutInflater.from(context), this, true)
}
