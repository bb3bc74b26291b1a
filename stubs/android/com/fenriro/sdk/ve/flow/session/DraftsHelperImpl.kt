// Stand-in for the video-editor SDK (not served by any registry): the drafts helper. The committed code
// calls none of DraftsHelper's members; this keeps the context and the draft manager it works with.
package com.fenriro.sdk.ve.flow.session

import android.content.Context
import com.fenriro.sdk.core.data.DraftManager
import com.fenriro.sdk.core.data.DraftsHelper

class DraftsHelperImpl(
    private val context: Context,
    private val draftManager: DraftManager
) : DraftsHelper
