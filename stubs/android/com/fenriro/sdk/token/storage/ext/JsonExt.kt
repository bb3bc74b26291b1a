// Stand-in for the video-editor SDK (not served by any registry): JSON helper of the licence parser.
package com.fenriro.sdk.token.storage.ext

import org.json.JSONObject

/**
 * The object under [name], or null when it is absent or not an object.
 */
fun JSONObject.getObjectOrNull(name: String): JSONObject? = optJSONObject(name)
