/*
 * Updates the tvTotalRequests badge in LiveActivity2 with a count. The view is shown only for
 * positive values, and its text is capped.
 */
package com.live.optube.features.live.agora.activities

import android.widget.TextView
import com.live.optube.R
import com.live.optube.extensions.showView

internal class TotalRequestsCountListener(
    private val liveActivity: LiveActivity2
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        liveActivity.findViewById<TextView>(R.id.tvTotalRequests).showView(value > 0)
        // Values up to 9 show as written; a larger value such as 12 fails takeIf and shows "+9".
        liveActivity.findViewById<TextView>(R.id.tvTotalRequests).text =
            value.takeIf { it <= 9 }?.toString() ?: "+9"
    }

}
