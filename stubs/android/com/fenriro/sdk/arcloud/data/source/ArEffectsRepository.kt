// Stand-in for the video-editor SDK (not served by any registry): a source of AR effects.
package com.fenriro.sdk.arcloud.data.source

interface ArEffectsRepository
