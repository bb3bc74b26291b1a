// Stand-in for the video-editor SDK (not served by any registry): a list item holder that binds one
// item of type T into its view.
package com.fenriro.sdk.core.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

abstract class AbstractViewHolder<T>(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    abstract fun onBind(data: T)
}
