/*
 * Gathers an input tensor, an input count, a name and one or more output tensors. Build turns them
 * into a LayerConfig carrying INPUT_NUM and registers it with the graph's addCameraTextureInput.
 * Only the output list is checked, so the input may still be null.
 */
package com.fenriro.sdk.graph;

import com.fenriro.sdk.layer.LayerConfig;
import com.fenriro.sdk.nn.Tensor;

import java.util.ArrayList;
import java.util.List;

public class ConcatBuilder extends OperationBuilder {
    private final NeuralNetwork graph;
    private int inputNum;
    private Tensor input;
    private String name;
    /**
     * Outputs accumulate in call order and are never cleared, so repeated build calls pass the
     * same list.
     */
    private final List<Tensor> outputs = new ArrayList<>();

    public ConcatBuilder(final NeuralNetwork pgraph) {
        graph = pgraph;
    }

    public ConcatBuilder setInputNum(final int value) {
        inputNum = value;
        return this;
    }

    public ConcatBuilder addOutput(final Tensor out) {
        outputs.add(out);
        return this;
    }

    public ConcatBuilder setName(final String name) {
        this.name = name;
        return this;
    }

    public void build() {
        // Fails before touching the graph when no output was added.
        if (outputs.isEmpty()) {
            throw new RuntimeException("Cannot find Output Operand");
        }
        final LayerConfig config = new LayerConfig.LayerConfigBuilder()
                .setInput(input)
                .setParam("INPUT_NUM", inputNum)
                .setOutputs(outputs)
                .build();
        graph.addCameraTextureInput(config, name);
    }

    public ConcatBuilder setInput(final Tensor t) {
        input = t;
        return this;
    }
}
