// Stand-in for the video-editor SDK (not served by any registry): checks the shapes of a layer
// before it is added: channels and sizes positive, kernel and stride positive, padding not
// negative, and the output no larger than the padded input allows.
package com.fenriro.sdk.layer

object LayerValidator {

    @JvmStatic
    fun validate(
        type: String,
        inputChannels: Int,
        inputSize: Int,
        outputChannels: Int,
        outputSize: Int,
        kernel: IntArray,
        stride: IntArray,
        padding: IntArray
    ) {
        if (inputChannels <= 0 || outputChannels <= 0) throw RuntimeException("Wrong channels in $type")
        if (inputSize <= 0 || outputSize <= 0) throw RuntimeException("Wrong sizes in $type")
        if (kernel.any { it <= 0 }) throw RuntimeException("Wrong kernel size in $type")
        if (stride.any { it <= 0 }) throw RuntimeException("Wrong stride size in $type")
        if (padding.any { it < 0 }) throw RuntimeException("Wrong padding size in $type")
        val paddedSize = inputSize + padding[0] + padding[1]
        val largestOutput = (paddedSize - kernel[1]) / stride[1] + 1
        if (paddedSize < kernel[1] || outputSize > largestOutput) {
            throw RuntimeException("Output size $outputSize does not fit input $inputSize in $type")
        }
    }
}
