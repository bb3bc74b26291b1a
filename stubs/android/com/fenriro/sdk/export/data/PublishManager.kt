// Stand-in for the video-editor SDK (not served by any registry): publishes exported videos; the editor publishes only with a manager other than DefaultPublishManager.
package com.fenriro.sdk.export.data

interface PublishManager
