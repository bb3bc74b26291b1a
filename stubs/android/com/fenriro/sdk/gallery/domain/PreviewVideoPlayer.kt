// Stand-in for the video-editor SDK (not served by any registry): the player of the gallery's preview.
package com.fenriro.sdk.gallery.domain

interface PreviewVideoPlayer
