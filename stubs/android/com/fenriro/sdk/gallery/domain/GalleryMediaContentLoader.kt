// Stand-in for the video-editor SDK (not served by any registry): the gallery's media loader, reading
// MediaStore. Videos shorter than the minimum source duration are left out.
package com.fenriro.sdk.gallery.domain

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.fenriro.sdk.core.media.MediaType
import com.fenriro.sdk.core.media.gallery.Picture
import com.fenriro.sdk.core.media.gallery.SimpleGalleryResource
import com.fenriro.sdk.core.media.gallery.Video
import com.fenriro.sdk.gallery.data.Album
import com.fenriro.sdk.gallery.data.GalleryResource
import com.fenriro.sdk.gallery.data.ImageGalleryResource
import com.fenriro.sdk.gallery.data.VideoGalleryResource

class GalleryMediaContentLoader(
    private val context: Context,
    private val minVideoSourceDurationMs: Long
) : GalleryMediaLoader {

    private class Item(val resource: GalleryResource, val bucketId: String?, val bucketName: String?, val dateAdded: Long)

    override fun loadAlbums(parentAlbumTitle: String, types: List<MediaType>): List<Album> {
        val items = types.flatMap { queryItems(it, null) }.sortedByDescending { it.dateAdded }
        val buckets = items.filter { it.bucketId != null }
            .groupBy { it.bucketId!! }
            .map { (id, bucketItems) ->
                Album(id, bucketItems.first().bucketName.orEmpty(), bucketItems.size, bucketItems.first().resource.sourceUri)
            }
        val all = Album(Album.ALL_MEDIA_ID, parentAlbumTitle, items.size, items.firstOrNull()?.resource?.sourceUri)
        return listOf(all) + buckets
    }

    override fun getLastGalleryResource(): Uri? =
        (queryItems(MediaType.Image, null) + queryItems(MediaType.Video, null))
            .maxByOrNull { it.dateAdded }
            ?.resource
            ?.sourceUri

    override fun convertToSimpleGalleryResource(uri: Uri): SimpleGalleryResource? {
        val mimeType = context.contentResolver.getType(uri) ?: return null
        val isVideo = when {
            mimeType.startsWith("video/") -> true
            mimeType.startsWith("image/") -> false
            else -> return null
        }
        val projection = mutableListOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME)
            .apply { if (isVideo) add(MediaStore.Video.VideoColumns.DURATION) }
        return context.contentResolver.query(uri, projection.toTypedArray(), null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
            val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
            if (isVideo) {
                Video(id, uri, name, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)))
            } else {
                Picture(id, uri, name)
            }
        }
    }

    override fun loadResources(album: Album, type: MediaType): List<GalleryResource> =
        queryItems(type, album.id.takeIf { it != Album.ALL_MEDIA_ID })
            .sortedByDescending { it.dateAdded }
            .map { it.resource }

    private fun queryItems(type: MediaType, bucketId: String?): List<Item> {
        val isVideo = type == MediaType.Video
        val contentUri = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = mutableListOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED
        ).apply { if (isVideo) add(MediaStore.Video.VideoColumns.DURATION) }
        val selection = mutableListOf<String>()
        val args = mutableListOf<String>()
        if (bucketId != null) {
            selection += "${MediaStore.MediaColumns.BUCKET_ID} = ?"
            args += bucketId
        }
        if (isVideo) {
            selection += "${MediaStore.Video.VideoColumns.DURATION} >= ?"
            args += minVideoSourceDurationMs.toString()
        }
        val items = mutableListOf<Item>()
        context.contentResolver.query(
            contentUri,
            projection.toTypedArray(),
            selection.joinToString(" AND ").ifEmpty { null },
            args.toTypedArray().takeIf { it.isNotEmpty() },
            "${MediaStore.MediaColumns.DATE_ADDED} DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
            val bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
            val durationColumn = if (isVideo) cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION) else -1
            while (cursor.moveToNext()) {
                val uri: Uri = ContentUris.withAppendedId(contentUri, cursor.getLong(idColumn))
                val resource = if (isVideo) VideoGalleryResource(uri, cursor.getLong(durationColumn)) else ImageGalleryResource(uri)
                items += Item(resource, cursor.getString(bucketIdColumn), cursor.getString(bucketNameColumn), cursor.getLong(dateColumn))
            }
        }
        return items
    }
}
