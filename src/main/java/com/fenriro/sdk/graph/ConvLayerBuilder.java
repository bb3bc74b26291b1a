/*
 * Gathers an input tensor, a width and height, a name and any number of output tensors through
 * chained setters, then build packs them into a LayerConfig and hands it with the name to the
 * network's addUnPooling, which appends an UnPoolingLayer.
 */
package com.fenriro.sdk.graph;

import com.fenriro.sdk.layer.LayerConfig;
import com.fenriro.sdk.nn.Tensor;

import java.util.ArrayList;
import java.util.List;

public class ConvLayerBuilder extends OperationBuilder {
    private final NeuralNetwork siblingImpl;
    /**
     * Outputs accumulate across addOutput calls and are never cleared, so calling build twice
     * registers two layers with the same outputs.
     */
    private final List<Tensor> outputs = new ArrayList<Tensor>();
    private Tensor input;
    private int width;
    private int height;
    private String name;

    ConvLayerBuilder(NeuralNetwork impl){
        siblingImpl = impl;
    }

    public ConvLayerBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ConvLayerBuilder setInput(Tensor input) {
        this.input = input;
        return this;
    }

    public ConvLayerBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public void build() {
        LayerConfig layerConfig=new LayerConfig.LayerConfigBuilder()
                .setInput(input)
                .setOutputs(outputs)
                .setSize(width,height)
                .build();

        siblingImpl.addUnPooling(layerConfig,name);
    }

    public ConvLayerBuilder addOutput(Tensor tensor) {
        outputs.add(tensor);
        return this;
    }
}
