/*
 * Takes one input tensor, one or more outputs and a name. Build wraps them in a LayerConfig that
 * it registers through the graph's addCameraInput. The output list must be non-empty, while the
 * input is not checked.
 */
package com.fenriro.sdk.graph;

import com.fenriro.sdk.layer.LayerConfig;
import com.fenriro.sdk.nn.Tensor;

import java.util.ArrayList;
import java.util.List;

public class SplitBuilder extends OperationBuilder {
    private Tensor input;
    private final NeuralNetwork graph;
    private String name;
    /**
     * Outputs keep insertion order and duplicates.
     */
    private final List<Tensor> outputs = new ArrayList<>();

    public SplitBuilder(final NeuralNetwork pgraph) {
        graph = pgraph;
    }

    public SplitBuilder addOutput(final Tensor out) {
        outputs.add(out);
        return this;
    }

    public SplitBuilder setName(final String name) {
        this.name = name;
        return this;
    }

    public void build() {
        if (outputs.isEmpty()) {
            throw new RuntimeException("Cannot find Output Operand");
        }
        final LayerConfig config = new LayerConfig.LayerConfigBuilder()
                .setInput(this.input)
                .setOutputs(this.outputs)
                .build();
        graph.addCameraInput(config, this.name);
    }

    public SplitBuilder setInput(final Tensor input) {
        this.input = input;
        return this;
    }
}
