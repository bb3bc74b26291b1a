// Stand-in for the video-editor SDK (not served by any registry): the settings of one network layer
// (input and output tensors, kernel, stride, padding, dilation, size, mode, named integer params
// and the weights), made with its builder.
package com.fenriro.sdk.layer

import com.fenriro.sdk.nn.Tensor
import java.nio.ShortBuffer

class LayerConfig private constructor(
    val input: Tensor?,
    val outputs: List<Tensor>,
    val mode: Int,
    val kernel: IntArray,
    val stride: IntArray,
    val padding: IntArray,
    val dilation: IntArray,
    val size: IntArray,
    val params: Map<String, Int>,
    val weights: ShortBuffer?
) {

    class LayerConfigBuilder {
        private var input: Tensor? = null
        private val outputs = mutableListOf<Tensor>()
        private var mode = 0
        private var kernel = intArrayOf(1, 1)
        private var stride = intArrayOf(1, 1)
        private var padding = intArrayOf(0, 0, 0, 0)
        private var dilation = intArrayOf(1, 1)
        private var size = intArrayOf(0, 0)
        private val params = mutableMapOf<String, Int>()
        private var weights: ShortBuffer? = null

        fun setInput(input: Tensor?) = apply { this.input = input }

        fun setOutput(output: Tensor?) = apply { output?.let(outputs::add) }

        fun setOutputs(outputs: List<Tensor>) = apply { this.outputs.addAll(outputs) }

        fun setMode(mode: Int) = apply { this.mode = mode }

        fun setKernel(width: Int, height: Int) = apply { kernel = intArrayOf(width, height) }

        fun setStride(width: Int, height: Int) = apply { stride = intArrayOf(width, height) }

        fun setPadding(top: Int, bottom: Int, right: Int, left: Int) = apply { padding = intArrayOf(top, bottom, right, left) }

        fun setDilation(width: Int, height: Int) = apply { dilation = intArrayOf(width, height) }

        fun setSize(width: Int, height: Int) = apply { size = intArrayOf(width, height) }

        fun setParam(name: String, value: Int) = apply { params[name] = value }

        fun setWeights(weights: ShortBuffer?) = apply { this.weights = weights }

        fun build() = LayerConfig(input, outputs.toList(), mode, kernel, stride, padding, dilation, size, params.toMap(), weights)
    }
}
