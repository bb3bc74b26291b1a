/*
 * Configures one 2D convolution layer through chained setters and registers it with the graph in
 * build. Build first checks kernel, stride, padding, weight and bias values and that all outputs
 * share one shape. It then hands the first output's shape, with kernel, stride and padding arrays,
 * to LayerValidator. Only after that does it build a LayerConfig that carries the shared weight
 * buffer plus offset and size parameters into it. Nothing is added to the graph if any check
 * throws.
 */
package com.fenriro.sdk.graph;

import com.fenriro.sdk.layer.LayerConfig;
import com.fenriro.sdk.layer.LayerValidator;
import com.fenriro.sdk.nn.ShapeUtils;
import com.fenriro.sdk.nn.Tensor;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

public class ConvolutionBuilder extends OperationBuilder {
    private int padTop;
    private int padBottom;
    private int padRight;
    private int padLeft;
    private int kernelWidth;
    private int kernelHeight;
    /**
     * Weight, bias and alpha offsets and sizes locate slices of the shared buffer passed to the
     * constructor; this builder never reads the buffer itself.
     */
    private int weightOffset;
    private int weightSize;
    private int biasOffset;
    private int biasSize;
    private int alphaOffset;
    private int alphaSize;
    private final NeuralNetwork graph;
    private Tensor input;
    private String layerName;
    /**
     * Shared weight storage, passed unchanged into the config.
     */
    private final ShortBuffer buffer;
    private final List<Tensor> outputs = new ArrayList<>();
    /**
     * Stride and dilation default to 1, so a caller may skip those setters; kernel, weight and
     * bias have no accepted default and must be set.
     */
    private int strideWidth = 1;
    private int strideHeight = 1;
    private int dilationWidth = 1;
    private int dilationHeight = 1;
    /**
     * Passed to the config as its mode; 0 unless setGroups is called.
     */
    private int groups = 0;

    /**
     * Package-private, so instances are created from within the graph package.
     */
    ConvolutionBuilder(final NeuralNetwork graph, final ShortBuffer buffer) {
        this.graph = graph;
        this.buffer = buffer;
    }

    public ConvolutionBuilder setGroups(final int groups) {
        this.groups = groups;
        return this;
    }

    /**
     * Alpha values are not validated in build; leaving them unset sends offset 0 and size 0.
     */
    public ConvolutionBuilder setAlpha(final int offset, final int size) {
        alphaOffset = offset;
        alphaSize = size;
        return this;
    }

    /**
     * Values reach validation and the config in top, bottom, right, left order.
     */
    public ConvolutionBuilder setPadding(final int top, final int bottom, final int right, final int left) {
        padTop = top;
        padBottom = bottom;
        padRight = right;
        padLeft = left;
        return this;
    }

    public ConvolutionBuilder setInput(final Tensor input) {
        this.input = input;
        return this;
    }

    public ConvolutionBuilder setName(final String name) {
        layerName = name;
        return this;
    }

    public void build() {
        // Checks run in this order, and the first failing one decides the message.
        if (kernelWidth <= 0 || kernelHeight <= 0) {
            throw new RuntimeException("Wrong kernel size in Convolution");
        }
        if (strideWidth <= 0 || strideHeight <= 0) {
            throw new RuntimeException("Wrong stride size in Convolution");
        }
        if (padTop < 0 || padLeft < 0 || padRight < 0 || padBottom < 0) {
            throw new RuntimeException("Wrong padding size in Convolution");
        }
        // Offset 0 is accepted here, while the size check below rejects 0.
        if (weightOffset < 0 || biasOffset < 0) {
            throw new RuntimeException("Wrong offsets in Convolution");
        }
        if (weightSize <= 0 || biasSize <= 0) {
            throw new RuntimeException("Wrong sizes in Convolution");
        }
        if (input == null) {
            throw new RuntimeException("IN Operand Cannot be NULL");
        }
        if (outputs.isEmpty()) {
            throw new RuntimeException("OUTS Operands list Cannot be EMPTY");
        }
        // Every output must match the first in channels and size: outputs of 16 channels and size
        // 32 pass together, but adding one with 8 channels throws.
        if (outputs.size() > 1) {
            int userC = outputs.get(0).getChannels();
            int userN = outputs.get(0).getSize();
            for (int i = 1; i < outputs.size(); ++i) {
                if (outputs.get(i).getChannels() != userC || outputs.get(i).getSize() != userN) {
                    throw new RuntimeException("Convolution outputs must be same size");
                }
            }
        }
        // Validation uses the first output only, which the loop above makes stand for all of them.
        final int inputChannels = input.getChannels();
        final int inputSize = input.getSize();
        final int outputChannels = outputs.get(0).getChannels();
        final int outputSize = outputs.get(0).getSize();
        int[] pad = ShapeUtils.makePadding(padTop, padBottom, padRight, padLeft);
        int[] stride = ShapeUtils.makeStride(strideWidth, strideHeight);
        int[] kernel = ShapeUtils.makeKernel(kernelWidth, kernelHeight);
        // Runs the shared layer validator over input and output shapes with kernel, stride and
        // padding; if it throws, no config is built and the graph is untouched.
        LayerValidator.validate(
                "CONVOLUTION",
                inputChannels,
                inputSize,
                outputChannels,
                outputSize,
                kernel,
                stride,
                pad
        );
        final LayerConfig config = new LayerConfig.LayerConfigBuilder()
                .setInput(input)
                .setOutputs(outputs)
                .setMode(groups)
                .setKernel(kernelWidth, kernelHeight)
                .setStride(strideWidth, strideHeight)
                .setPadding(padTop, padBottom, padRight, padLeft)
                .setDilation(dilationWidth, dilationHeight)
                .setParam("WEIGHT_OFFSET", weightOffset)
                .setParam("WEIGHT_SIZE", weightSize)
                .setParam("BIAS_OFFSET", biasOffset)
                .setParam("BIAS_SIZE", biasSize)
                .setParam("ALPHA_OFFSET", alphaOffset)
                .setParam("ALPHA_SIZE", alphaSize)
                .setWeights(buffer)
                .build();
        graph.addConvolution2D(config, layerName);
    }

    public ConvolutionBuilder setBias(final int offset, final int size) {
        biasOffset = offset;
        biasSize = size;
        return this;
    }

    public ConvolutionBuilder addOutput(final Tensor output) {
        outputs.add(output);
        return this;
    }

    public ConvolutionBuilder setDilation(final int width, final int height) {
        dilationWidth = width;
        dilationHeight = height;
        return this;
    }

    public ConvolutionBuilder setKernel(final int width, final int height) {
        kernelWidth = width;
        kernelHeight = height;
        return this;
    }

    public ConvolutionBuilder setStride(int width, int height) {
        strideWidth = width;
        strideHeight = height;
        return this;
    }

    public ConvolutionBuilder setWeight(int offset, int size) {
        weightOffset = offset;
        weightSize = size;
        return this;
    }
}
