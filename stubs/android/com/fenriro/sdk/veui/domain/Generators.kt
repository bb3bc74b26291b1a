// Stand-in for the video-editor SDK (not served by any registry): helpers the editor's Koin module
// binds for its screens. None of the screens of this build calls a member of them.
package com.fenriro.sdk.veui.domain

/** Picks colours for editor items. */
interface ColorGenerator

/** The ColorGenerator of the editor. */
class StringColorGenerator : ColorGenerator

/** Names new drafts. */
interface DraftNameGenerator

/** Makes an audio track that repeats to fill a video. */
interface RepeatedAudioMaker

/** Provides the views of one kind of effect on the editor's timeline. */
interface TimelineViewProvider
