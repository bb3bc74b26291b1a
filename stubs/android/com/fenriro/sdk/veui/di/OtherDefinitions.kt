// Stand-in for the video-editor SDK (not served by any registry): the remaining bindings of the
// editor's Koin module: the export params holder, the Giphy service and its key, the sharing
// handler, and the helpers no screen of this build calls (voice recorder, draft dialogs and names,
// media change listener).
package com.fenriro.sdk.veui.di

import android.app.Activity
import android.content.Context
import com.fenriro.sdk.core.data.MediaContentChangeListener
import com.fenriro.sdk.core.ui.PopUpDialogProvider
import com.fenriro.sdk.export.data.ExportResult
import com.fenriro.sdk.export.data.ExportTaskParams
import com.fenriro.sdk.veui.R
import com.fenriro.sdk.veui.data.ExportParamsHolder
import com.fenriro.sdk.veui.data.VoiceRecorder
import com.fenriro.sdk.veui.data.stickers.GiphyApiService
import com.fenriro.sdk.veui.data.stickers.GiphyStickerApi
import com.fenriro.sdk.veui.data.stickers.StickerKeyProvider
import com.fenriro.sdk.veui.domain.DraftNameGenerator
import com.fenriro.sdk.veui.ui.sharing.SharingActionHandler
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.create

/** Holds the export task the editor prepared last. */
class ExportParamsHolderDummy(private val context: Context) : ExportParamsHolder {
    @Volatile
    private var params: ExportTaskParams? = null

    override fun getExportTaskParams(): ExportTaskParams? = params

    override fun setExportTaskParams(params: ExportTaskParams?) {
        this.params = params
    }
}

/** The Giphy key is the app's string resource editor_giphy_api_key. */
class StickerKeyProviderDummy(private val context: Context) : StickerKeyProvider {
    override fun provide(): String = context.getString(R.string.editor_giphy_api_key)
}

/**
 * Giphy's API with the key added to every request. Each request waits [taskDelayMs] first, so a
 * search typed quickly is not sent for every letter.
 */
class GiphyApiServiceDummy(
    private val stickerKeyProvider: StickerKeyProvider,
    private val taskDelayMs: Long
) : GiphyApiService {

    private val api: GiphyStickerApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val url = request.url.newBuilder()
                    .addQueryParameter("api_key", stickerKeyProvider.provide())
                    .build()
                chain.proceed(request.newBuilder().url(url).build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(GIPHY_BASE_URL)
            .client(client)
            .build()
            .create()
    }

    override val giphyStickerApi: GiphyStickerApi = object : GiphyStickerApi {
        override suspend fun trending(offset: Int, limit: Int): ResponseBody {
            delay(taskDelayMs)
            return api.trending(offset, limit)
        }

        override suspend fun search(query: String, offset: Int, limit: Int): ResponseBody {
            delay(taskDelayMs)
            return api.search(query, offset, limit)
        }
    }

    private companion object {
        const val GIPHY_BASE_URL = "https://api.giphy.com/"
    }
}

/** Back leaves the sharing screen's activity as a back press; closing finishes it. */
object SharingActionHandlerDefaultImpl : SharingActionHandler {
    override fun onBack(activity: Activity) {
        activity.onBackPressed()
    }

    override fun onClose(activity: Activity, result: ExportResult.Success) {
        activity.finish()
    }
}

class VoiceRecorderDummy(private val context: Context, private val taskDelayMs: Long) : VoiceRecorder

class DraftOptionsDialogProviderDummy(private val context: Context) : PopUpDialogProvider

class DraftNameGeneratorDummy(private val context: Context) : DraftNameGenerator

/** Answers whether the media content changed with [method]. */
class MediaContentChangeListenerDefaultImpl(private val method: () -> Boolean) : MediaContentChangeListener {
    fun hasChanged(): Boolean = method()
}
