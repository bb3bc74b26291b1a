// Stand-in for the video-editor SDK (not served by any registry): the names of the Koin properties the
// video creation flow reads (all optional) and of the qualifiers it binds under.
package com.fenriro.sdk.ve.flow.di

/** Authority of the FileProvider that serves exported files; by default FileExportContentProvider's. */
const val KEY_EXPORT_PROVIDER_AUTHORITY = "fenriro.ve.exportProviderAuthority"

/** Boolean: whether the camera SDK may upload its statistics. */
const val KEY_UPLOAD_VIDEO_EDITOR_STATISTICS = "fenriro.ve.uploadVideoEditorStatistics"

/** Boolean: true turns the camera SDK's benchmark off. */
const val KEY_DISABLE_BENCHMARK = "fenriro.ve.disableBenchmark"

/** The audio player shared by the camera screens. */
const val CAMERA_COMMON_PLAYER_NAME = "cameraCommonPlayer"
