/*
 * Action with no arguments that does nothing when invoked.
 */
package com.fenriro.sdk.cameraui.ui.widget

internal val ToggleShowEffectsAnimation3 = {}
