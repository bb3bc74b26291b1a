// Stand-in for the video-editor SDK (not served by any registry): the AR effects repository backed by
// the local Room table.
package com.fenriro.sdk.arcloud.data.source.local

import com.fenriro.sdk.arcloud.data.source.ArEffectsRepository

internal class LocalArEffectsRepository(val dao: ArEffectDao) : ArEffectsRepository
