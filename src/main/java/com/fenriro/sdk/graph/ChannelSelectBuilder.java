/*
 * Collects an input tensor, an output tensor with a channel index, an output count and a name
 * through chained setters. Build packs them into a LayerConfig with OUT_CHANNEL and OUTPUT_NUM
 * parameters and registers it on the graph through addUnPooling. No field is checked, so unset
 * values reach the config as null or zero.
 */
package com.fenriro.sdk.graph;

import com.fenriro.sdk.layer.LayerConfig;
import com.fenriro.sdk.nn.Tensor;

public class ChannelSelectBuilder extends OperationBuilder {
    private final NeuralNetwork graph;
    private int outputNum;
    private Tensor input;
    private Tensor output;
    private int channel;
    private String name;

    public ChannelSelectBuilder(final NeuralNetwork graph) {
        this.graph = graph;
    }

    public ChannelSelectBuilder setOutputNum(final int num) {
        outputNum = num;
        return this;
    }

    public ChannelSelectBuilder setInput(final Tensor input) {
        this.input = input;
        return this;
    }

    /**
     * The channel travels with the output and is stored as the OUT_CHANNEL parameter.
     */
    public ChannelSelectBuilder setOutput(final Tensor output, final int channel) {
        this.output = output;
        this.channel = channel;
        return this;
    }

    public ChannelSelectBuilder setName(final String name) {
        this.name = name;
        return this;
    }

    public void build() {
        final LayerConfig layerConfig = new LayerConfig.LayerConfigBuilder()
                .setInput(input)
                .setOutput(output)
                .setParam("OUT_CHANNEL", channel)
                .setParam("OUTPUT_NUM", outputNum)
                .build();
        graph.addUnPooling(layerConfig, name);
    }
}
