// Stand-in for the video-editor SDK (not served by any registry): the AR cloud's Koin definitions: the
// effects database, its access object, the repository the integration module names
// "backendArEffectsRepository" and the IO dispatcher its provider runs on.
package com.fenriro.sdk.arcloud.di

import androidx.room.Room
import com.fenriro.sdk.arcloud.data.source.ArEffectsRepository
import com.fenriro.sdk.arcloud.data.source.local.ArEffectDao
import com.fenriro.sdk.arcloud.data.source.local.ArEffectsDatabase
import com.fenriro.sdk.arcloud.data.source.local.LocalArEffectsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

class ArCloudKoinModule {

    val module = module {
        single<ArEffectsDatabase> {
            Room.databaseBuilder(androidContext(), ArEffectsDatabase::class.java, ArEffectsDatabase.NAME).build()
        }

        single<ArEffectDao> { get<ArEffectsDatabase>().arEffectDao() }

        single<ArEffectsRepository>(named("backendArEffectsRepository")) { LocalArEffectsRepository(get()) }

        single<CoroutineDispatcher>(named("ioDispatcher")) { Dispatchers.IO }
    }
}
