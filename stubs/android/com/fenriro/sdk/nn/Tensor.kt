// Stand-in for the video-editor SDK (not served by any registry): the tensors of the segmentation
// network. A shape is {batch, height, width, channels}; getSize is the spatial side. Buffer tensors
// hold half floats in memory; GL tensors live in GPU textures and are plain stand-ins here (no GL
// driver), keeping only their shape.
package com.fenriro.sdk.nn

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

interface Tensor {
    fun getChannels(): Int

    fun getSize(): Int

    /**
     * How many channels one element of the storage packs (4 for packed layouts).
     */
    fun getScale(): Int

    fun release()
}

/**
 * Resources of the network that must be given back.
 */
interface NetworkResource {
    fun release()
}

object ShapeUtils {
    @JvmStatic
    fun getChannels(shape: IntArray): Int = shape[CHANNELS]

    @JvmStatic
    fun makeKernel(width: Int, height: Int): IntArray = intArrayOf(width, height)

    @JvmStatic
    fun makeStride(width: Int, height: Int): IntArray = intArrayOf(width, height)

    @JvmStatic
    fun makePadding(top: Int, bottom: Int, right: Int, left: Int): IntArray = intArrayOf(top, bottom, right, left)

    internal fun elements(shape: IntArray): Int = shape.fold(1) { acc, d -> acc * d.coerceAtLeast(1) }

    private const val CHANNELS = 3
}

open class BufferTensor protected constructor(
    protected val shape: IntArray,
    private val packed: Boolean,
    val data: ShortBuffer
) : Tensor {

    override fun getChannels(): Int = ShapeUtils.getChannels(shape)

    override fun getSize(): Int = shape[1]

    override fun getScale(): Int = if (packed) PACK else 1

    override fun release() {
        data.clear()
    }

    companion object {
        private const val PACK = 4

        @JvmStatic
        fun create(shape: IntArray): BufferTensor = BufferTensor(shape, false, allocate(ShapeUtils.elements(shape)))

        /**
         * Channels padded to a multiple of four.
         */
        @JvmStatic
        fun createPacked(shape: IntArray): BufferTensor {
            val channels = (ShapeUtils.getChannels(shape) + PACK - 1) / PACK * PACK
            return BufferTensor(shape, true, allocate(ShapeUtils.elements(shape) / ShapeUtils.getChannels(shape).coerceAtLeast(1) * channels))
        }

        private fun allocate(elements: Int): ShortBuffer =
            ByteBuffer.allocateDirect(elements * 2).order(ByteOrder.nativeOrder()).asShortBuffer()
    }
}

/**
 * A part of a buffer tensor, of the given shape, starting at element offset.
 */
class TensorSlice(source: BufferTensor, private val sliceShape: IntArray, offset: Int) : Tensor {

    val data: ShortBuffer = source.data.duplicate().apply {
        position(offset.coerceIn(0, limit()))
    }.slice()

    override fun getChannels(): Int = ShapeUtils.getChannels(sliceShape)

    override fun getSize(): Int = sliceShape[1]

    override fun getScale(): Int = 1

    override fun release() = Unit
}

class GlTensor private constructor(private val shape: IntArray, private val packed: Boolean) : Tensor {

    override fun getChannels(): Int = ShapeUtils.getChannels(shape)

    override fun getSize(): Int = shape[1]

    override fun getScale(): Int = if (packed) 4 else 1

    override fun release() = Unit

    companion object {
        /**
         * A 1x1 tensor of the given number of channels.
         */
        @JvmStatic
        fun fromChannel(channel: Int): GlTensor = GlTensor(intArrayOf(1, 1, 1, channel), false)

        @JvmStatic
        fun allocate(shape: IntArray): GlTensor = GlTensor(shape, false)

        @JvmStatic
        fun allocatePacked(shape: IntArray): GlTensor = GlTensor(shape, true)
    }
}

/**
 * A window of a GL tensor, of the given shape, at pixel offset (x, y).
 */
class ScaledTensorView(
    private val source: GlTensor,
    private val viewShape: IntArray,
    val x: Int,
    val y: Int
) : Tensor {

    override fun getChannels(): Int = ShapeUtils.getChannels(viewShape)

    override fun getSize(): Int = viewShape[1]

    override fun getScale(): Int = source.getScale()

    override fun release() = Unit
}
