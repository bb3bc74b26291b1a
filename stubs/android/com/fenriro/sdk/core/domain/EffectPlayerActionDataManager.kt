// Stand-in for the video-editor SDK (not served by any registry): keeps the action data providers
// of the AR effects in use.
package com.fenriro.sdk.core.domain

interface EffectPlayerActionDataManager
