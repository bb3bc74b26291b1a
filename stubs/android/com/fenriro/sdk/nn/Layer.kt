// Stand-in for the video-editor SDK (not served by any registry): one layer in the network's run
// order: its kind, the unit that computes it, its name and its index in the network.
package com.fenriro.sdk.nn

import com.fenriro.sdk.compute.ComputeUnit

class Layer(
    private val type: Int,
    private val unit: ComputeUnit,
    private val id: String?
) : ComputeUnit, NetworkResource {

    private var index = -1

    fun setIndex(index: Int) {
        this.index = index
    }

    override fun compute(image: FloatArray, in0: IntArray, in1: IntArray) = unit.compute(image, in0, in1)

    override fun release() {
        (unit as? NetworkResource)?.release()
    }

    override fun toString(): String = "Layer(index=$index, type=$type, id=$id)"
}
