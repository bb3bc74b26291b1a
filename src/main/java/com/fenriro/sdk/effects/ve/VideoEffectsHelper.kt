/*
 * Keeps fixed tables that map numeric effect ids to effect classes and resource identifiers, and
 * builds effect providers and drawables from them. The visual, speed and equalizer lists are
 * limited to the ids in the current license's postProcessingEffects set, then wrapped in provider
 * objects. Transitions skip the license check and all ten always come back. The other create
 * methods build drawables straight from caller data, and createFxEffect builds a visual effect by
 * reflection from its resource identifier. The tables are read-only and set once when the object
 * loads, so no call order is needed.
 */
package com.fenriro.sdk.effects.ve

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size

import com.fenriro.sdk.core.effects.IEffectDrawable
import com.fenriro.sdk.core.effects.IEqualizerEffect
import com.fenriro.sdk.core.effects.ISpeedEffectDrawable
import com.fenriro.sdk.core.effects.IVisualEffectDrawable
import com.fenriro.sdk.core.effects.RectParams
import com.fenriro.sdk.core.effects.RenderParamsProvider
import com.fenriro.sdk.core.ext.CoreTimeUtils
import com.fenriro.sdk.effects.ve.equalizer.BaritoneEqualizerEffect
import com.fenriro.sdk.effects.ve.equalizer.BaseEqualizerEffect
import com.fenriro.sdk.effects.ve.equalizer.EchoEqualizerEffect
import com.fenriro.sdk.effects.ve.equalizer.ElfEqualizerEffect
import com.fenriro.sdk.effects.ve.equalizer.EqualizerEffectProvider
import com.fenriro.sdk.effects.ve.equalizer.GiantEqualizerEffect
import com.fenriro.sdk.effects.ve.equalizer.RobotEqualizerEffect
import com.fenriro.sdk.effects.ve.equalizer.SquirrelEqualizerEffect
import com.fenriro.sdk.effects.ve.equalizer.VibratoEqualizerEffect
import com.fenriro.sdk.effects.ve.lut.LUTDrawable
import com.fenriro.sdk.effects.ve.mask.MaskDrawable
import com.fenriro.sdk.effects.ve.`object`.GifObjectDrawable
import com.fenriro.sdk.effects.ve.`object`.TextObjectDrawable
import com.fenriro.sdk.effects.ve.pixelate.PixelateDrawable
import com.fenriro.sdk.effects.ve.speed.BaseSpeedEffectDrawable
import com.fenriro.sdk.effects.ve.speed.RapidEffect
import com.fenriro.sdk.effects.ve.speed.SlowMotionEffect
import com.fenriro.sdk.effects.ve.speed.SpeedEffectProvider
import com.fenriro.sdk.effects.ve.transitions.BaseTransitionEffectDrawable
import com.fenriro.sdk.effects.ve.transitions.TransitionEffectProvider
import com.fenriro.sdk.effects.ve.transitions.TransitionEffectProviderImpl
import com.fenriro.sdk.effects.ve.transitions.fade.FadeTransitionDrawable
import com.fenriro.sdk.effects.ve.transitions.scrolldown.ScrollDownTransitionDrawable
import com.fenriro.sdk.effects.ve.transitions.scrollleft.ScrollLeftTransitionDrawable
import com.fenriro.sdk.effects.ve.transitions.scrollright.ScrollRightTransitionDrawable
import com.fenriro.sdk.effects.ve.transitions.scrollup.ScrollUpTransitionDrawable
import com.fenriro.sdk.effects.ve.transitions.spinright.SpinTransitionDrawable
import com.fenriro.sdk.effects.ve.transitions.whipdown.WhipDownTransitionDrawable
import com.fenriro.sdk.effects.ve.transitions.whipleft.WhipLeftTransitionDrawable
import com.fenriro.sdk.effects.ve.transitions.whipright.WhipRightTransitionDrawable
import com.fenriro.sdk.effects.ve.transitions.whipup.WhipUpTransitionDrawable
import com.fenriro.sdk.effects.ve.visual.BaseVisualEffectDrawable
import com.fenriro.sdk.effects.ve.visual.FxEffectProvider
import com.fenriro.sdk.effects.ve.visual.acid.AcidDrawable
import com.fenriro.sdk.effects.ve.visual.cathode.CathodeDrawable
import com.fenriro.sdk.effects.ve.visual.flash.FlashDrawable
import com.fenriro.sdk.effects.ve.visual.glitch.Glitch2Drawable
import com.fenriro.sdk.effects.ve.visual.glitch.Glitch3Drawable
import com.fenriro.sdk.effects.ve.visual.glitch.GlitchDrawable
import com.fenriro.sdk.effects.ve.visual.heatmap.HeatMapDrawable
import com.fenriro.sdk.effects.ve.visual.kaleidoscope.DSLRKaleidoscopeDrawable
import com.fenriro.sdk.effects.ve.visual.kaleidoscope.KaleidoscopeDrawable
import com.fenriro.sdk.effects.ve.visual.lumiere.LumiereDrawable
import com.fenriro.sdk.effects.ve.visual.pixel.PixelDynamicDrawable
import com.fenriro.sdk.effects.ve.visual.pixel.PixelStaticDrawable
import com.fenriro.sdk.effects.ve.visual.polaroid.PolaroidDrawable
import com.fenriro.sdk.effects.ve.visual.rave.RaveDrawable
import com.fenriro.sdk.effects.ve.visual.soul.SoulDrawable
import com.fenriro.sdk.effects.ve.visual.stars.StarsDrawable
import com.fenriro.sdk.effects.ve.visual.transition.Transition1Drawable
import com.fenriro.sdk.effects.ve.visual.transition.Transition2Drawable
import com.fenriro.sdk.effects.ve.visual.transition.Transition3Drawable
import com.fenriro.sdk.effects.ve.visual.transition.Transition4Drawable
import com.fenriro.sdk.effects.ve.visual.tvfoam.TVFoamDrawable
import com.fenriro.sdk.effects.ve.visual.vhs.DVCamDrawable
import com.fenriro.sdk.effects.ve.visual.vhs.VHS2Drawable
import com.fenriro.sdk.effects.ve.visual.vhs.VHSDrawable
import com.fenriro.sdk.effects.ve.visual.zoom.Zoom2Drawable
import com.fenriro.sdk.effects.ve.visual.zoom.ZoomDrawable
import com.fenriro.sdk.token.storage.license.EditorLicenseManager

import java.io.FileInputStream
import java.util.UUID

import kotlin.jvm.JvmStatic

/**
 * A singleton, so every caller shares the same maps and the same cached identifier list.
 */
object VideoEffectsHelper {

    /**
     * Passed through CoreTimeUtils.milli2sec when transition providers are built, so changing it
     * changes the length of every transition.
     */
    const val TRANSITION_DURATION_MS = 500L

    /**
     * Keys are the ids checked against the license set, and values pair a drawable class with its
     * resource identifier. mapOf keeps insertion order, so lists built from this map run from
     * "acid_whip" (101) to "zoom2" (126). A new entry needs a unique key and a class whose first
     * public constructor takes only AssetManager parameters, or createFxEffect will throw.
     */
    private val visualEffects: Map<Long, VideoEffect<out BaseVisualEffectDrawable>> = mapOf(
        101L to VideoEffect(AcidDrawable::class.java, "acid_whip"),
        102L to VideoEffect(CathodeDrawable::class.java, "cathode"),
        103L to VideoEffect(FlashDrawable::class.java, "flash"),
        104L to VideoEffect(GlitchDrawable::class.java, "glitch"),
        105L to VideoEffect(Glitch2Drawable::class.java, "glitch2"),
        106L to VideoEffect(Glitch3Drawable::class.java, "glitch3"),
        107L to VideoEffect(HeatMapDrawable::class.java, "heat_map"),
        108L to VideoEffect(DSLRKaleidoscopeDrawable::class.java, "dslr_kaleidoscope"),
        109L to VideoEffect(KaleidoscopeDrawable::class.java, "kaleidoscope"),
        110L to VideoEffect(LumiereDrawable::class.java, "lumiere"),
        111L to VideoEffect(PixelDynamicDrawable::class.java, "pixel_dynamic"),
        112L to VideoEffect(PixelStaticDrawable::class.java, "pixel_static"),
        113L to VideoEffect(PolaroidDrawable::class.java, "polaroid"),
        114L to VideoEffect(RaveDrawable::class.java, "rave"),
        115L to VideoEffect(SoulDrawable::class.java, "soul"),
        116L to VideoEffect(StarsDrawable::class.java, "stars"),
        117L to VideoEffect(Transition1Drawable::class.java, "transition1"),
        118L to VideoEffect(Transition2Drawable::class.java, "transition2"),
        119L to VideoEffect(Transition3Drawable::class.java, "transition3"),
        120L to VideoEffect(Transition4Drawable::class.java, "transition4"),
        121L to VideoEffect(TVFoamDrawable::class.java, "tv_foam"),
        122L to VideoEffect(DVCamDrawable::class.java, "dv_cam"),
        123L to VideoEffect(VHSDrawable::class.java, "vhs"),
        124L to VideoEffect(VHS2Drawable::class.java, "vhs2"),
        125L to VideoEffect(ZoomDrawable::class.java, "zoom"),
        126L to VideoEffect(Zoom2Drawable::class.java, "zoom2"),
    )
    /**
     * Only two entries. getSpeedEffectsByIds re-sorts them, so their order here does not set the
     * order callers see.
     */
    private val timeEffects: Map<Long, VideoEffect<out BaseSpeedEffectDrawable>> = mapOf(
        201L to VideoEffect(RapidEffect::class.java, "rapid"),
        202L to VideoEffect(SlowMotionEffect::class.java, "slow_motion"),
    )

    /**
     * The ids are license-filtered like the visual ones, but the values become
     * EqualizerEffectProvider instead of drawable providers.
     */
    private val equalizerEffects: Map<Long, VideoEffect<out BaseEqualizerEffect>> = mapOf(
        301L to VideoEffect(BaritoneEqualizerEffect::class.java, "baritone"),
        302L to VideoEffect(EchoEqualizerEffect::class.java, "echo"),
        303L to VideoEffect(ElfEqualizerEffect::class.java, "elf"),
        304L to VideoEffect(GiantEqualizerEffect::class.java, "giant"),
        305L to VideoEffect(RobotEqualizerEffect::class.java, "robot"),
        306L to VideoEffect(SquirrelEqualizerEffect::class.java, "squirrel"),
        307L to VideoEffect(VibratoEqualizerEffect::class.java, "vibrato"),
    )

    /**
     * These keys are never checked against the license. Only getResIdByEffectClass and
     * takeAvailableTransitionEffects read this map.
     */
    private val transitionEffects: Map<Long, VideoEffect<out BaseTransitionEffectDrawable>> = mapOf(
        401L to VideoEffect(WhipUpTransitionDrawable::class.java, "whip_up"),
        402L to VideoEffect(WhipDownTransitionDrawable::class.java, "whip_down"),
        403L to VideoEffect(WhipLeftTransitionDrawable::class.java, "whip_left"),
        404L to VideoEffect(WhipRightTransitionDrawable::class.java, "whip_right"),
        405L to VideoEffect(ScrollUpTransitionDrawable::class.java, "scroll_up"),
        406L to VideoEffect(ScrollDownTransitionDrawable::class.java, "scroll_down"),
        407L to VideoEffect(ScrollLeftTransitionDrawable::class.java, "scroll_left"),
        408L to VideoEffect(ScrollRightTransitionDrawable::class.java, "scroll_right"),
        409L to VideoEffect(SpinTransitionDrawable::class.java, "spin"),
        410L to VideoEffect(FadeTransitionDrawable::class.java, "fade"),
    )

    /**
     * Built once at load time with 26 entries in map order. It is also the default enabledEffects
     * filter, so by default no visual effect is dropped.
     */
    private val visualEffectsResIds = visualEffects.values.map { it.resourceIdentifier }
    /**
     * Returns the same cached list on every call instead of building a new one.
     */
    fun getVisualEffectsResIds(): List<String> {
        return visualEffectsResIds
    }

    /** Returns the license id of the given effect class, or -1 if it is not a visual, speed or equalizer effect
     */
    internal fun getIdByEffectClass(clazz: Class<*>): Long {
        // Class equality is exact, so a subclass of a listed class does not match. For example,
        // SlowMotionEffect::class.java gives 202L. Map plus keeps the left map's order, so the
        // first match wins.
        visualEffects.plus(timeEffects).plus(equalizerEffects).entries.firstOrNull { it.value.clazz == clazz }?.key?.let { return it }
        return -1
    }

    @JvmStatic
    fun getResIdByEffectClass(clazz: String): String? {
        // Matches on simpleName, so "VHSDrawable" gives "vhs". Two classes with the same simple
        // name in different packages would return whichever comes first in visual, speed,
        // equalizer, transition order.
        visualEffects
            .plus(timeEffects)
            .plus(equalizerEffects)
            .plus(transitionEffects)
            .entries.firstOrNull { it.value.clazz.simpleName == clazz }?.let { return it.value.resourceIdentifier }
        return null
    }

    @JvmStatic
    fun takeAvailableFxEffects(
        context: Context,
        enabledEffects: List<String> = visualEffectsResIds
    ): List<VideoEffectProvider<IEffectDrawable>> {
        // The license is read on every call, so the result follows the current license state and
        // is not cached.
        val postProcessingEffects = EditorLicenseManager.getLicense().postProcessingEffects
        // filtering with license Ids
        return getVisualEffectsByIds(context, postProcessingEffects).filter {
            // enabledEffects is compared with id, and its default is visualEffectsResIds, so
            // callers should pass resource identifiers such as "vhs", not numeric ids.
            enabledEffects.contains(it.id)
        }
    }

    @JvmStatic
    fun takeAvailableSpeedEffects(context: Context): List<VideoEffectProvider<IEffectDrawable>> {
        val postProcessingEffects = EditorLicenseManager.getLicense().postProcessingEffects
        // The result is license-filtered and always ordered slow_motion before rapid when both ids
        // are licensed.
        return getSpeedEffectsByIds(context, postProcessingEffects)
    }

    @JvmStatic
    fun takeAvailableEqualizerEffects(context: Context): List<VideoEffectProvider<IEqualizerEffect>> {
        // If the license set contains no 3xx ids, the list is empty.
        val postProcessingEffects = EditorLicenseManager.getLicense().postProcessingEffects
        return getEqualizerEffectsByIds(context, postProcessingEffects)
    }

    /**
     * Returns transition effects providers.
     */
    fun takeAvailableTransitionEffects(context: Context): List<TransitionEffectProvider<IEffectDrawable>> {
        // One new TransitionEffectProviderImpl is made per entry on each call, all with the same
        // duration, in map order from whip_up to fade.
        return transitionEffects.values.map { TransitionEffectProviderImpl(context, CoreTimeUtils.milli2sec(TRANSITION_DURATION_MS).toFloat(), it) }
    }

    /**
     * @param pathKey path with effect resources
     * @param videoSize video size
     */
    @JvmStatic
    fun createLutEffect(
        pathKey: String,
        videoSize: Size
    ): IVisualEffectDrawable {
        // use closes the stream even if decoding throws. A missing path makes FileInputStream
        // throw before LUTDrawable is built. If the bytes are not an image, BitmapFactory returns
        // null.
        val bitmap = FileInputStream(pathKey).use { BitmapFactory.decodeStream(it) }
        // The drawable receives both the path and the decoded bitmap.
        return LUTDrawable(pathKey, videoSize, bitmap)
    }

    /**
     * @param uri assets resource with effect resources
     */
    @JvmStatic
    fun createMaskEffect(
        uri: Uri
    ): IVisualEffectDrawable {
        // No check is done here. The Uri goes straight to MaskDrawable.
        return MaskDrawable(uri)
    }

    @JvmStatic
    fun createTextEffect(
        customUuid: UUID,
        bitmap: Bitmap,
        params: RectParams
    ): IVisualEffectDrawable {
        // The cast throws ClassCastException unless the passed RectParams object also implements
        // RenderParamsProvider. The same rule holds for the GIF and pixelate factories.
        return TextObjectDrawable(customUuid, bitmap, params as RenderParamsProvider)
    }

    @JvmStatic
    fun createGifEffect(
        customUuid: UUID,
        uri: Uri,
        params: RectParams
    ): IVisualEffectDrawable {
        // The caller supplies the UUID, so repeated calls with the same id make separate drawables
        // that share one identifier.
        return GifObjectDrawable(customUuid, uri, params as RenderParamsProvider)
    }

    @JvmStatic
    fun createPixelateEffect(
        customUuid: UUID,
        bitmap: Bitmap,
        params: RectParams,
        squareSize: Int
    ): IVisualEffectDrawable {
        // squareSize goes to PixelateDrawable as given, with no range check here.
        return PixelateDrawable(customUuid, bitmap, params as RenderParamsProvider, squareSize)
    }

    @JvmStatic
    fun createSpeedEffect(speed: Float): ISpeedEffectDrawable {
        // The cutoff is strictly below 1.0. For example, 0.5f gives SlowMotionEffect(0.5f) and
        // 1.0f gives RapidEffect(1.0f). Zero and negative values also go to SlowMotionEffect.
        return if (speed < 1.0f) {
            SlowMotionEffect(speed)
        } else {
            RapidEffect(speed)
        }
    }

    @JvmStatic
    fun createFxEffect(
        context: Context,
        resourceIdentifier: String
    ): IVisualEffectDrawable? {
        // Only the visual table is searched, and the license is not checked. An identifier such as
        // "fade" or "rapid" returns null.
        val effect = VideoEffectsHelper.visualEffects.values.firstOrNull { it.resourceIdentifier == resourceIdentifier } ?: return null

        // Effect constructors may only take AssetManager arguments
        val effectConstructor = effect.clazz.constructors.first()
        // Each parameter type becomes one argument. A no-argument constructor gets an empty array
        // and is called with nothing.
        return effectConstructor
            .newInstance(
                *effectConstructor.parameterTypes.map {
                    // Any parameter that is not exactly AssetManager stops construction with an
                    // IllegalArgumentException, before newInstance runs.
                    if (it == AssetManager::class.java) {
                        context.assets
                    } else throw IllegalArgumentException("Not supported constructor!")
                }.toTypedArray()
            ) as IVisualEffectDrawable
    }



    /**
     * Keeps map order and makes a new FxEffectProvider per licensed entry. The enabledEffects
     * filter is applied later by the caller.
     */
    private fun getVisualEffectsByIds(context: Context, ids: Set<Long>): List<VideoEffectProvider<IEffectDrawable>> =
        visualEffects.filterKeys { it in ids }.values.map { FxEffectProvider(context, it) }

    private fun getSpeedEffectsByIds(context: Context, ids: Set<Long>): List<VideoEffectProvider<IEffectDrawable>> =
        timeEffects.filterKeys { it in ids }.values.sortedByDescending {
            // This is a descending string sort, so "slow_motion" comes before "rapid" because 's'
            // sorts after 'r'.
            it.resourceIdentifier
        }.map { SpeedEffectProvider(context, it) }

    /**
     * Same pattern as the visual filter, with equalizer-typed providers and map order kept.
     */
    private fun getEqualizerEffectsByIds(
        context: Context,
        ids: Set<Long>
    ): List<VideoEffectProvider<IEqualizerEffect>> =
        equalizerEffects.filterKeys { it in ids }.values.map { EqualizerEffectProvider(context, it) }

    /**
     * Collects resource identifiers from any of the effect maps in insertion order.
     */
    private fun Map<Long, VideoEffect<*>>.resIds() =
        values.map { it.resourceIdentifier }
}
