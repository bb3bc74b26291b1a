// Stand-in for the video-editor SDK (not served by any registry): reads the data of music tracks
// for the session.
package com.fenriro.sdk.core.domain

interface MusicDataExtractor
