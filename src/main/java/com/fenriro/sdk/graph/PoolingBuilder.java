/*
 * Configures a pooling layer from an input, outputs, kernel, stride, padding and a mode. Build
 * registers the resulting LayerConfig through the graph's addMaxPooling whatever mode was set.
 * Unlike the convolution builder, build performs no checks, so zero kernel sizes, a null input or
 * an empty output list pass straight into the config.
 */
package com.fenriro.sdk.graph;

import com.fenriro.sdk.layer.LayerConfig;
import com.fenriro.sdk.nn.Tensor;

import java.util.ArrayList;
import java.util.List;

public class PoolingBuilder extends OperationBuilder {
    private int padTop;
    private int padBottom;
    private int padLeft;
    private int padRight;
    private int kernelWidth;
    private int kernelHeight;
    private final NeuralNetwork graph;
    private Tensor input;
    private String name;
    private final List<Tensor> outputs = new ArrayList<>();
    /**
     * Stride defaults to 1 in both directions, while kernel and padding default to 0.
     */
    private int strideWidth = 1;
    private int strideHeight = 1;
    /**
     * Forwarded unchanged as the config mode; 0 unless setMode is called.
     */
    private int mode = 0;

    public PoolingBuilder(final NeuralNetwork graph) {
        this.graph = graph;
    }

    public PoolingBuilder setMode(final int value) {
        mode = value;
        return this;
    }

    public PoolingBuilder setKernel(final int width, final int height) {
        this.kernelWidth = width;
        this.kernelHeight = height;
        return this;
    }

    /**
     * Stored and forwarded in top, bottom, right, left order, matching the config's setPadding
     * regardless of the field declaration order.
     */
    public PoolingBuilder setPadding(final int top, final int bottom, final int right, final int left) {
        padTop = top;
        padBottom = bottom;
        padRight = right;
        padLeft = left;
        return this;
    }

    public PoolingBuilder setInput(final Tensor value) {
        input = value;
        return this;
    }

    public PoolingBuilder setName(final String name) {
        this.name = name;
        return this;
    }

    public void build() {
        final LayerConfig config = new LayerConfig.LayerConfigBuilder()
                .setInput(input)
                .setOutputs(outputs)
                .setMode(mode)
                .setKernel(kernelWidth, kernelHeight)
                .setStride(strideWidth, strideHeight)
                .setPadding(padTop, padBottom, padRight, padLeft)
                .build();
        graph.addMaxPooling(config, name);
    }

    public PoolingBuilder setStride(final int width, final int height) {
        strideWidth = width;
        strideHeight = height;
        return this;
    }

    public PoolingBuilder addOutput(final Tensor value) {
        outputs.add(value);
        return this;
    }
}
