// Stand-in for the video-editor SDK (not served by any registry): the interest loader bound in the
// editor's Koin module. No screen of this build reads interests from it.
package com.fenriro.sdk.veui.data

class InterestLoader
