// Stand-in for the video-editor SDK (not served by any registry): the objects a user places on the
// edited video: texts, stickers, pixelated areas and interactive elements.
package com.fenriro.sdk.veui.domain.effects

import android.graphics.Bitmap
import android.os.ParcelUuid
import com.fenriro.sdk.veui.domain.StickerEffectCreationParams
import com.fenriro.sdk.veui.domain.textonvideo.TextOnVideoAppearanceParams

sealed class ObjectEffect {
    abstract val uuid: ParcelUuid

    data class TextEffect(
        override val uuid: ParcelUuid,
        val bitmap: Bitmap,
        val appearanceParams: TextOnVideoAppearanceParams,
        val scale: Float
    ) : ObjectEffect()

    data class StickerEffect(
        override val uuid: ParcelUuid,
        val params: StickerEffectCreationParams
    ) : ObjectEffect()

    data class PixelateEffect(override val uuid: ParcelUuid) : ObjectEffect()

    data class InteractionEffect(override val uuid: ParcelUuid) : ObjectEffect()
}
