// Stand-in for the video-editor SDK (not served by any registry): the publish manager that publishes nothing (the editor's default).
package com.fenriro.sdk.export.data

open class DefaultPublishManager : PublishManager
