/*
 * Wraps a fragment as a function that always returns that same instance.
 */
package com.live.optube.features.main.homevideos.ui.video

import androidx.fragment.app.Fragment

class FragmentProducer(val fragment: Fragment): () -> Fragment {
    override fun invoke() = fragment
    
}
