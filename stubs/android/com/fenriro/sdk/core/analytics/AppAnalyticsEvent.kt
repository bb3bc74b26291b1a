// Stand-in for the video-editor SDK (not served by any registry): an event the editor reports to
// analytics.
package com.fenriro.sdk.core.analytics

interface AppAnalyticsEvent
