// Stand-in for the video-editor SDK (not served by any registry): the layer kinds of the
// segmentation network. They run as GPU compute shaders on ARM GPUs and on buffers elsewhere;
// plain stand-ins here (no GPU compute exists where this build runs): each keeps its settings and
// takes compute calls without changing the output tensors.
package com.fenriro.sdk.layers

import com.fenriro.sdk.compute.ComputeUnit
import com.fenriro.sdk.layer.LayerConfig
import com.fenriro.sdk.nn.NetworkResource
import java.nio.ShortBuffer

abstract class BaseLayer(
    val notArm: Int,
    val isArm: Int,
    val config: LayerConfig
) : ComputeUnit, NetworkResource {

    override fun compute(image: FloatArray, in0: IntArray, in1: IntArray) = Unit

    override fun release() = Unit
}

class CameraInputLayer(notArm: Int, isArm: Int, config: LayerConfig) : BaseLayer(notArm, isArm, config)

class CameraTextureInputLayer(notArm: Int, isArm: Int, config: LayerConfig) : BaseLayer(notArm, isArm, config)

class Convolution2DLayer(
    notArm: Int,
    isArm: Int,
    config: LayerConfig,
    val weights: ShortBuffer?
) : BaseLayer(notArm, isArm, config)

class MaxPoolingLayer(notArm: Int, isArm: Int, config: LayerConfig) : BaseLayer(notArm, isArm, config)

class SoftMaxLayer(notArm: Int, isArm: Int, config: LayerConfig) : BaseLayer(notArm, isArm, config)

class UnPoolingLayer(notArm: Int, isArm: Int, config: LayerConfig) : BaseLayer(notArm, isArm, config)
