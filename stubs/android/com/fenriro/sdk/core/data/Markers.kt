// Stand-in for the video-editor SDK (not served by any registry): services of the editor that are
// handed around through dependency injection; none of their members is called here.
package com.fenriro.sdk.core.data

/** Animations of the voice-over record timer. */
interface AnimationProvider

/** Loads bitmaps for the editor. */
interface BitmapLoader

/** Lists and prepares the saved drafts. */
interface DraftsHelper

/** Makes the folder provider of a draft. */
interface StorageProviderFactory

/** Applies text typed on an AR mask. */
interface TextOnMaskHandler

/** Gives a custom view, e.g. the thumbnail animation. */
interface ViewProvider
