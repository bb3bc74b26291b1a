// Stand-in for the video-editor SDK (not served by any registry): something that runs the network's
// computation for one camera image.
package com.fenriro.sdk.compute

interface ComputeUnit {
    fun compute(image: FloatArray, in0: IntArray, in1: IntArray)
}
