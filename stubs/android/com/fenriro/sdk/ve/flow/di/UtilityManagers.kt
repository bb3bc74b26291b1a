// Stand-in for the video-editor SDK (not served by any registry): which utility manager the camera SDK
// gets. Under Robolectric (a test run) the test manager is used.
package com.fenriro.sdk.ve.flow.di

import android.os.Build

internal fun isTestUtilityManager(): Boolean = Build.FINGERPRINT == "robolectric"
