/*
 * Records shape and source settings, then build picks one creation path on the network: setChannel
 * wins over everything, then an offset tensor from setInputTensorWithOffset, else a fresh tensor
 * from the four dimensions, which stay zero if setShape is never called.
 */
package com.fenriro.sdk.graph;

import com.fenriro.sdk.nn.Tensor;

public class TensorBuilder {
    private final NeuralNetwork siblingImpl;

    /**
     * Shared by setChannel and setInputTensorWithOffset; only setChannel also sets useChannel, so
     * the latter's value reaches createScaledView as y.
     */
    private int channel;
    private boolean useChannel;
    private int dim0,dim1,dim2,dim3;

    private Tensor inputTensor;
    private Tensor offsetTensor;
    private int inputOffset;
    private int offsetIndex;

    TensorBuilder(NeuralNetwork impl){
        siblingImpl = impl;
    }

    public Tensor build() {
        if(useChannel){
            return siblingImpl.createTensor(channel);
        }

        if(offsetTensor!=null){
            int [] shape=new int[]{dim0,dim1,dim2,dim3};
            if(siblingImpl.usesGpu()){
                return siblingImpl.createScaledView(offsetTensor, shape, offsetIndex, channel);
            }else if(inputTensor==null){
                return siblingImpl.createTensorByShape(shape);
            }else {
                return siblingImpl.createSlice(inputTensor, shape, inputOffset);
            }
        }else{
            return siblingImpl.createTensorFromShape(new int[]{dim0,dim1,dim2,dim3});
        }
    }

    public TensorBuilder setChannel(int channel) {
        useChannel=true;
        this.channel=channel;
        return this;
    }

    public TensorBuilder setShape(int d0, int d1, int d2, int d3) {
        dim0 = d0;
        dim1 = d1;
        dim2 = d2;
        dim3 = d3;
        return this;
    }

    public TensorBuilder setInputTensor(Tensor inputTensor, int offset) {
        this.inputTensor = inputTensor;
        this.inputOffset = offset;
        return this;
    }

    public TensorBuilder setInputTensorWithOffset(Tensor inputTensor, int offsetIndex, int channel) {
        this.offsetTensor = inputTensor;
        this.offsetIndex = offsetIndex;
        this.channel = channel;
        return this;
    }
}
