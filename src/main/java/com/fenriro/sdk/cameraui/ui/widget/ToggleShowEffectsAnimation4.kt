/*
 * Action that takes a Boolean, ignores it and does nothing.
 */
package com.fenriro.sdk.cameraui.ui.widget

internal val ToggleShowEffectsAnimation4: (Boolean) -> Unit = {}
