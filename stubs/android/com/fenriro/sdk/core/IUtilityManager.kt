// Stand-in for the video-editor SDK (not served by any registry): the effect player's utility
// manager handed to the camera SDK manager.
package com.fenriro.sdk.core

interface IUtilityManager
