// Stand-in for the video-editor SDK (not served by any registry): picks a music track with the
// system's document picker. The picked file is copied into the app's cache, because the editor
// reads tracks as local files, and handed on as a local track titled by its display name.
package com.fenriro.sdk.core.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.fenriro.sdk.core.data.TrackData
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class SimpleMusicTrackProvider : ContentFeatureProvider<TrackData, Fragment> {

    private var launcher: ActivityResultLauncher<Intent>? = null
    private var pendingResult: ((TrackData) -> Unit)? = null

    override fun init(hostFragment: WeakReference<Fragment>) {
        val fragment = hostFragment.get() ?: return
        launcher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val callback = pendingResult
            pendingResult = null
            val uri = result.data?.data
            if (result.resultCode == Activity.RESULT_OK && uri != null && callback != null) {
                fragment.context?.let { context -> copyToCache(context, uri) }?.let(callback)
            }
        }
    }

    override fun requestContent(context: Context, args: Bundle): ContentFeatureProvider.Result<TrackData> =
        ContentFeatureProvider.Result.RequestUi(
            Intent(Intent.ACTION_GET_CONTENT)
                .setType(AUDIO_MIME_TYPE)
                .addCategory(Intent.CATEGORY_OPENABLE)
        )

    /**
     * Needs init to have run for this host; otherwise nothing is started.
     */
    override fun handleResult(hostFragment: WeakReference<Fragment>, data: Intent, result: (TrackData) -> Unit) {
        val activeLauncher = launcher ?: return
        pendingResult = result
        activeLauncher.launch(data)
    }

    private fun copyToCache(context: Context, uri: Uri): TrackData? {
        val name = displayName(context, uri) ?: uri.lastPathSegment ?: DEFAULT_NAME
        val dir = File(context.cacheDir, CACHE_DIR).apply { mkdirs() }
        val file = File(dir, name.replace(File.separatorChar, '_'))
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            TrackData.Local(Uri.fromFile(file), name.substringBeforeLast('.'))
        } catch (e: IOException) {
            Log.w(TAG, "Cannot copy $uri", e)
            file.delete()
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }

    private companion object {
        const val TAG = "SimpleMusicTrackProvider"
        const val AUDIO_MIME_TYPE = "audio/*"
        const val CACHE_DIR = "picked_music"
        const val DEFAULT_NAME = "track"
    }
}
