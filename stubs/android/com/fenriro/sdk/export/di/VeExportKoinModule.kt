// Stand-in for the video-editor SDK (not served by any registry): the export's Koin definitions: the export manager and its
// settings, the data provider the flow manager exports through, the default publish manager and error
// parser, and the folder exports are written to.
package com.fenriro.sdk.export.di

import android.net.Uri
import com.fenriro.sdk.export.data.DefaultPublishManager
import com.fenriro.sdk.export.data.ExportErrorParser
import com.fenriro.sdk.export.data.ExportSettingsProvider
import com.fenriro.sdk.export.data.PreferencesExportSettingsProvider
import com.fenriro.sdk.export.data.PublishManager
import com.fenriro.sdk.export.internal.EditorExportDataProvider
import com.fenriro.sdk.export.internal.ExportDataProvider
import com.fenriro.sdk.export.internal.ExportManager
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

class VeExportKoinModule {

    val module = module {
        single<ExportSettingsProvider> { PreferencesExportSettingsProvider(androidContext()) }

        single {
            ExportManager(
                videoDecoderFactory = get(),
                maskFactory = get(),
                gifMaker = get(),
                settingsProvider = get(),
                videoDurationExtractor = get(named("videoDurationExtractor"))
            )
        }

        single<ExportDataProvider> {
            EditorExportDataProvider(
                context = androidContext(),
                imageSaverHelper = get(),
                previewOffsetMs = PREVIEW_OFFSET_MS,
                exportManager = get(),
                maskRendererFactory = get(),
                videoDecoderFactory = get(),
                exportParamsProvider = get(),
                mediaSizeResolver = get(),
                hardwareClassProvider = get()
            )
        }

        single<PublishManager> { DefaultPublishManager() }

        single { ExportErrorParser() }

        single<Uri>(named("exportDir")) {
            Uri.fromFile(File(androidContext().getExternalFilesDir(null) ?: androidContext().filesDir, EXPORT_DIR_NAME).apply { mkdirs() })
        }
    }

    private companion object {
        /**
         * The preview picture is the frame this far into the first range.
         */
        const val PREVIEW_OFFSET_MS = 0L
        const val EXPORT_DIR_NAME = "export"
    }
}
