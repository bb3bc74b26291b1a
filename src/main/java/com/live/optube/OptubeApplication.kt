/*
 * Sets up process-wide services when the app process starts and keeps shared state in the
 * companion object. onCreate stores the instance and context, installs the crash handler, starts
 * analytics, prepares the downloader, preferences and a size-capped media cache, creates the RTC
 * engine, loads its settings from preferences, then starts Koin and the app managers. A
 * process-lifecycle observer keeps isForegroundApp current and requests audio focus on each
 * resume. Other code reaches the engine, its config and stats through accessors, and adds or
 * removes event handlers on the handler the engine was created with.
 */
package com.live.optube

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.fenriro.sdk.arcloud.di.ArCloudKoinModule
import com.fenriro.sdk.effectplayer.adapter.FenriroEffectPlayerKoinModule
import com.fenriro.sdk.export.di.VeExportKoinModule
import com.fenriro.sdk.gallery.di.GalleryKoinModule
import com.fenriro.sdk.playback.di.VePlaybackSdkKoinModule
import com.fenriro.sdk.token.storage.di.TokenStorageKoinModule
import com.fenriro.sdk.ve.di.VeSdkKoinModule
import com.fenriro.sdk.ve.flow.di.VeFlowKoinModule
import com.fenriro.sdk.veui.di.VeUiSdkKoinModule
import com.chibatching.kotpref.Kotpref
import com.downloader.PRDownloader
import com.facebook.appevents.AppEventsLogger
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.FirebaseApp
import com.live.optube.banuba.di.IntegrationKoinModule
import com.live.optube.features.live.agora.rtc.AgoraEventHandler
import com.live.optube.features.live.agora.rtc.EngineConfig
import com.live.optube.features.live.agora.rtc.EventHandler
import com.live.optube.features.live.agora.stats.StatsManager
import com.live.optube.features.live.agora.utils.PrefManager
import com.live.optube.global.AppExceptionHandler
import com.live.optube.managers.AdsManager
import com.live.optube.managers.AppEventsManager
import com.live.optube.managers.SentryManager
import com.live.optube.utils.Utils
import dagger.hilt.android.HiltAndroidApp
import io.agora.rtc.RtcEngine
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

@HiltAndroidApp
class OptubeApplication : Hilt_OptubeApplication(), LifecycleObserver,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Looked up again on every resume, so it stays null until the first ON_RESUME.
     */
    private var mAudioManager: AudioManager? = null
    /**
     * Stays null if engine creation in onCreate throws, so callers of rtcEngine() must handle
     * null.
     */
    private var mRtcEngine: RtcEngine? = null
    private val mGlobalConfig: EngineConfig = EngineConfig()
    /**
     * This same object is given to RtcEngine.create, and handlers registered later are added to
     * it, so they share the engine's callbacks.
     */
    private val mHandler: AgoraEventHandler = AgoraEventHandler()
    private val mStatsManager: StatsManager = StatsManager()

    private fun onAppBackgrounded() {
        isForegroundApp = false

    }

    private fun onAppForegrounded() {
        isForegroundApp = true

    }

    private fun onAppResume() {
        // The safe cast leaves the field null instead of throwing, and the focus requests below
        // are then skipped by the safe calls.
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        if (Utils.hasOreo()) {
            // AudioFocusRequest exists only from API 26, so this path is taken only when
            // Utils.hasOreo() is true. It requests permanent focus, allows delayed gain, and
            // passes an empty change listener.
            val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener {}
                .build()

            mAudioManager?.requestAudioFocus(focusRequest)
        } else {
            // The older form registers this class as the listener, so focus changes arrive in
            // onAudioFocusChange.
            mAudioManager?.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }

    }

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP shortly
     * after the last one stops. ON_RESUME can repeat while the app is in the foreground, so audio
     * focus may be requested several times.
     */
    private val lifecycleEventObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                onAppResume()
            }
            Lifecycle.Event.ON_START -> {
                onAppForegrounded()
            }
            Lifecycle.Event.ON_STOP -> {
                onAppBackgrounded()
            }
            else -> {}
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Set first so code run by the initializers below can already reach the application
        // through the companion object.
        instance = this

        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleEventObserver)

        context = applicationContext
        Thread.setDefaultUncaughtExceptionHandler(AppExceptionHandler())
        FirebaseApp.initializeApp(applicationContext)
        AppEventsLogger.activateApp(this)

        // getExternalFilesDir returns null when external storage is not available. In that case
        // the folder falls back to internal filesDir, so appRootFolder always gets a path.
        appRootFolder = (applicationContext.getExternalFilesDir("") ?: filesDir).absolutePath

        PRDownloader.initialize(applicationContext)
        Kotpref.init(applicationContext)

        // exoPlayerCacheSize is 10 * 1024 * 1024 = 10,485,760 bytes. When content goes past that,
        // the least recently used entries are evicted first.
        leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(exoPlayerCacheSize)
        exoDatabaseProvider = ExoDatabaseProvider(this)
        // SimpleCache allows only one instance per folder in a process. Keeping it in the
        // companion object lets all players share this single instance over cacheDir.
        simpleCache = SimpleCache(
            cacheDir,
            leastRecentlyUsedCacheEvictor,
            exoDatabaseProvider
        )
        // A failure here is only printed. Start-up goes on without the engine.
        try {
            mRtcEngine = RtcEngine.create(applicationContext, getString(R.string.agora_app_id), mHandler)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        initConfig()

        // allowOverride(true) lets a later module redefine a definition from an earlier one
        // without Koin throwing.
        startKoin {
            androidContext(this@OptubeApplication)
            allowOverride(true)
            modules(
                ArCloudKoinModule().module,
                VeSdkKoinModule().module,
                VeExportKoinModule().module,
                VePlaybackSdkKoinModule().module,
                ArCloudKoinModule().module,
                TokenStorageKoinModule().module,
                VeUiSdkKoinModule().module,
                VeFlowKoinModule().module,
                IntegrationKoinModule().module,
                GalleryKoinModule().module,
                FenriroEffectPlayerKoinModule().module
            )
        }

        AppEventsManager.init(this)
        SentryManager.setupSentry(this)
        AdsManager.setupAdsManager(this)
    }

    private fun initConfig() {
        val pref: SharedPreferences = PrefManager.getPreferences(applicationContext)
        // The stored index picks the video dimension. It defaults to 2 when nothing is saved; the
        // three mirror indexes default to 0.
        mGlobalConfig.setVideoDimenIndex(pref.getInt("pref_profile_index", 2))
        // The same flag drives both the config's stats display and the stats manager, so the two
        // start in step.
        val showStats: Boolean = pref.getBoolean("pref_enable_stats", false)
        mGlobalConfig.setIfShowVideoStats(showStats)
        mStatsManager.enableStats(showStats)
        mGlobalConfig.setMirrorLocalIndex(pref.getInt("pref_mirror_local", 0))
        mGlobalConfig.setMirrorRemoteIndex(pref.getInt("pref_mirror_remote", 0))
        mGlobalConfig.setMirrorEncodeIndex(pref.getInt("pref_mirror_encode", 0))
    }

    fun engineConfig(): EngineConfig {
        return mGlobalConfig
    }

    fun rtcEngine(): RtcEngine? {
        return mRtcEngine
    }

    fun statsManager(): StatsManager {
        return mStatsManager
    }

    /**
     * The handler object stays the same for the whole process, so handlers added before or after
     * engine creation are held by it alike.
     */
    fun registerEventHandler(handler: EventHandler?) {
        mHandler.addHandler(handler)
    }

    fun removeEventHandler(handler: EventHandler?) {
        mHandler.removeHandler(handler)
    }

    override fun onTerminate() {
        super.onTerminate()
        RtcEngine.destroy()
    }

    override fun onAudioFocusChange(focusChange: Int) {

    }

    companion object {

        /**
         * Assigned in onCreate; reading any of these lateinit fields before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context
        lateinit var instance: OptubeApplication
            /**
             * Only this class can assign the instance; other code can just read it.
             */
            private set
        lateinit var appRootFolder: String
        var isForegroundApp = false

        const val exoPlayerCacheSize: Long = 10 * 1024 * 1024
        lateinit var simpleCache: SimpleCache
        lateinit var leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor
        lateinit var exoDatabaseProvider: ExoDatabaseProvider
    }

}
