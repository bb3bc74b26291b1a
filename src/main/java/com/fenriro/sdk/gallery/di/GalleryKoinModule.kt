/*
 * Registers the gallery feature's objects in a Koin module: one shared media loader, three view
 * models and factories for a media provider and a preview video player. The loader is created once
 * and also served under the EditorMediaContentLoader type, so both lookups return the same
 * instance. The other dependencies (Application, minimum video duration, validators, vibration
 * manager) are resolved from the Koin graph when each object is first created.
 */
package com.fenriro.sdk.gallery.di

import android.app.Application
import android.net.Uri
import androidx.fragment.app.Fragment
import com.fenriro.sdk.core.data.EditorMediaContentLoader
import com.fenriro.sdk.core.ui.ContentFeatureProvider
import com.fenriro.sdk.gallery.domain.ExoPreviewVideoPlayer
import com.fenriro.sdk.gallery.domain.GalleryMediaContentLoader
import com.fenriro.sdk.gallery.domain.GalleryMediaContentProvider
import com.fenriro.sdk.gallery.domain.GalleryMediaLoader
import com.fenriro.sdk.gallery.domain.PreviewVideoPlayer
import com.fenriro.sdk.gallery.ui.GalleryPagerViewModel
import com.fenriro.sdk.gallery.ui.GalleryViewModel
import com.fenriro.sdk.gallery.ui.preview.PreviewViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

class GalleryKoinModule {

    val module = module {

        single<GalleryMediaLoader> {
            // Reads a Long bound under the qualifier "minVideoSourceDuration"; resolution fails if
            // none is bound.
            GalleryMediaContentLoader(get<Application>().applicationContext, get<Long>(named("minVideoSourceDuration")))
        }

        single<EditorMediaContentLoader> {
            // Returns the existing singleton, not a second loader.
            get<GalleryMediaLoader>()
        }

        viewModel {
            GalleryPagerViewModel(get())
        }

        viewModel {
            GalleryViewModel(
                galleryMediaLoader = get(),
                gallerySimpleMediaProvider = get(),
                imageValidator = get(named("imageDataValidator")),
                videoValidator = get(named("videoDataValidator")),
                dispatcherDefault = Dispatchers.Default,
                vibrationManager = get()
            )
        }

        // Multi-selection is shown unless the caller explicitly passes false
        factory(qualifier = named("mediaDataProvider")) { (showMultiSelectionOption: Boolean?) ->
            GalleryMediaContentProvider(showMultiSelectionOption = showMultiSelectionOption ?: true)
                    as ContentFeatureProvider<List<Uri>, Fragment>
        }

        // Because this is a factory, each PreviewViewModel receives its own player instance.
        factory<PreviewVideoPlayer> { ExoPreviewVideoPlayer(context = get()) }

        viewModel {
            PreviewViewModel(videoPlayer = get())
        }
    }
}
