// Stand-in for the video-editor SDK (not served by any registry): the gallery as the editor's source of
// media (its "mediaDataProvider").
package com.fenriro.sdk.gallery.domain

import android.net.Uri
import androidx.fragment.app.Fragment
import com.fenriro.sdk.core.ui.ContentFeatureProvider

data class GalleryMediaContentProvider(
    val showMultiSelectionOption: Boolean
) : ContentFeatureProvider<List<Uri>, Fragment>
