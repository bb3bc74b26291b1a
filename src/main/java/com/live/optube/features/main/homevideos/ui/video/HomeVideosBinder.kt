/*
 * Singleton function that binds an already inflated root view to FragmentHomeVideosBinding.
 */
package com.live.optube.features.main.homevideos.ui.video

import android.view.View
import com.live.optube.databinding.FragmentHomeVideosBinding

internal object HomeVideosBinder : (View) -> FragmentHomeVideosBinding {
    override fun invoke(view: View) = FragmentHomeVideosBinding.bind(view)
    
}
