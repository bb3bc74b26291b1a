/*
 * Holds an ordered list of layers, a list of the tensors it allocated, and half-precision weights
 * loaded from a file. Builders from the new* methods call back into the add* and create* methods,
 * so layers run in compute in the order they were added. The vendor string read at construction
 * decides between GL-backed and buffer-backed tensors and is passed as two flags into every layer.
 * release frees all layers, then all tracked tensors, and empties both lists.
 */
package com.fenriro.sdk.graph;

import android.opengl.GLES31;

import com.fenriro.sdk.compute.ComputeUnit;
import com.fenriro.sdk.layer.LayerConfig;
import com.fenriro.sdk.layers.CameraInputLayer;
import com.fenriro.sdk.layers.CameraTextureInputLayer;
import com.fenriro.sdk.layers.Convolution2DLayer;
import com.fenriro.sdk.layers.MaxPoolingLayer;
import com.fenriro.sdk.layers.SoftMaxLayer;
import com.fenriro.sdk.layers.UnPoolingLayer;
import com.fenriro.sdk.nn.BufferTensor;
import com.fenriro.sdk.nn.GlTensor;
import com.fenriro.sdk.nn.Layer;
import com.fenriro.sdk.nn.NetworkResource;
import com.fenriro.sdk.nn.ScaledTensorView;
import com.fenriro.sdk.nn.ShapeUtils;
import com.fenriro.sdk.nn.Tensor;
import com.fenriro.sdk.nn.TensorSlice;
import com.fenriro.utils.FileUtilsNN;
import com.fenriro.utils.Logger;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NeuralNetwork implements ComputeUnit, NetworkResource{
    /**
     * notArm is 0 and isArm is 1 when the upper-cased vendor contains ARM, and the reverse
     * otherwise; code here tests only notArm.
     */
    private final int notArm;
    private final int isArm;
    /**
     * Null until loadWeights runs; newLayerConfigBuilder and addConvolution2D read it at call
     * time, so weights must be loaded before either is called.
     */
    private ShortBuffer halfWeights;
    private List<Tensor> tensors = new ArrayList<Tensor>();
    private List<Layer> layers = new ArrayList<Layer>();

    public NeuralNetwork(){
        // glGetString reads from the current GL context, so the constructor must run on a thread
        // that has one.
        String g=GLES31.glGetString(GLES31.GL_VENDOR);
        g=g.toUpperCase(Locale.ENGLISH);
        // ARM GPUs use GL tensors, all others use buffer tensors
        notArm=g.contains("ARM")?0:1;
        isArm = g.contains("ARM")?1:0;
    }

    public void assignLayerIndices(){
        // Indices follow insertion order; layers added after this call get no index until it runs
        // again.
        int layersNum=layers.size();
        for(int idx=0;idx<layersNum;++idx){
            Layer layer=layers.get(idx);
            layer.setIndex(idx);
        }
    }

    public Tensor createTensor(int channel) {
        Tensor result;
        if(notArm==0){
            result=GlTensor.fromChannel(channel);
        }else{
            // The channel argument is not used here; the fallback is a single-element buffer
            // tensor.
            result = BufferTensor.create(new int [] {1,1,1,1});
        }

        tensors.add(result);
        return result;
    }

    public Tensor createSlice(Tensor tensor,int[] shape,int k) {
        // The cast requires a BufferTensor, and the slice is not recorded in tensors, so release
        // does not free it.
        return new TensorSlice((BufferTensor) tensor,shape,k);
    }

    public Tensor createScaledView(Tensor tensor,int[] shape,int x,int y) {
        // Offsets are given in unscaled units and multiplied by the source tensor's scale, e.g.
        // x=3 with scale 2 gives 6; the source must be a GlTensor.
        return new ScaledTensorView((GlTensor)tensor,shape,x*tensor.getScale(),y*tensor.getScale());
    }

    public Tensor createTensorFromShape(int[] shape) {
        Tensor result;
        if(notArm==0){
            // Four or more channels select a packed tensor and fewer select a plain one; e.g. a
            // shape with 3 channels is allocated unpacked.
            if(ShapeUtils.getChannels(shape)>=4){
                result=GlTensor.allocatePacked(shape);
            }else {
                result = GlTensor.allocate(shape);
            }
        }else{
            if(ShapeUtils.getChannels(shape)>=4){
                result=BufferTensor.createPacked(shape);
            }else {
                result = BufferTensor.create(shape);
            }

        }
        tensors.add(result);
        return result;
    }

    public Tensor createTensorByShape(int [] shape){
        // Always buffer-backed whatever the vendor; unlike createTensorFromShape, only exactly one
        // channel stays unpacked, so 2 or 3 channels are packed.
        BufferTensor tb;
        if(ShapeUtils.getChannels(shape)==1){
            tb=BufferTensor.create(shape);
        }else {
            tb = BufferTensor.createPacked(shape);
        }
        tensors.add(tb);
        return tb;
    }

    public ConvolutionBuilder newLayerConfigBuilder() {
        return new ConvolutionBuilder(this,halfWeights);
    }

    public SplitBuilder newCameraInputBuilder() {
        return new SplitBuilder(this);
    }

    public ConcatBuilder newConvolutionBuilder() {
        return new ConcatBuilder(this);
    }

    public PoolingBuilder newMaxPoolingBuilder() {
        return new PoolingBuilder(this);
    }

    public ChannelSelectBuilder newSoftMaxBuilder() {
        return new ChannelSelectBuilder(this);
    }

    public TensorBuilder newUnPoolingBuilder() {
        return new TensorBuilder(this);
    }

    public ConvLayerBuilder newConvBuilder() {
        return new ConvLayerBuilder(this);
    }

    public void addConvolution2D(LayerConfig layerConfig,String id) {
        Logger.log("createConvolution2D Start");
        Convolution2DLayer layer=new Convolution2DLayer(notArm,isArm,layerConfig,halfWeights);
        Logger.log("createConvolution2D End");

        Layer tempLayer=new Layer(2,layer,id);
        layers.add(tempLayer);
    }

    public void loadWeights(String weightsFile) {
        halfWeights=FileUtilsNN.loadShortBuffer(weightsFile);
    }

    public boolean usesGpu() {
        // True on ARM vendors, where tensors are GlTensor-based.
        return notArm==0;
    }

    public void addCameraInput(LayerConfig layerConfig,String id) {
        Logger.log("createCameraInput Start");
        CameraInputLayer layer=new CameraInputLayer(notArm,isArm,layerConfig);
        Logger.log("createCameraInput End");

        Layer tempLayer=new Layer(1,layer,id);
        layers.add(tempLayer);
    }

    @Override
    public void release() {
        // Layers are released before tensors, and clearing both lists means a second call frees
        // nothing again.
        for(Layer layer: layers){
            layer.release();
        }

        for(Tensor tensor:tensors){
            tensor.release();
        }
        layers.clear();
        tensors.clear();
    }

    @Override
    public void compute(float[] image,int[] in0,int[] in1) {
        int layersNum=layers.size();
        // Each layer receives the same image and two int arrays in turn, so add calls must follow
        // the order in which the layers need to run.
        for(int idx=0;idx<layersNum;++idx){
            Logger.log(" ERROR BEFORE ["+idx+"] = "+layers.get(idx).toString());
            layers.get(idx).compute(image, in0, in1);
            Logger.log(" ERROR AFTER ["+idx+"]= "+layers.get(idx).toString());
        }

    }

    public void addMaxPooling(LayerConfig layerConfig,String id) {
        Logger.log("createMaxPooling Start");
        MaxPoolingLayer layer=new MaxPoolingLayer(notArm,isArm,layerConfig);
        Logger.log("createMaxPooling End");

        Layer tempLayer=new Layer(2,layer,id);
        layers.add(tempLayer);
    }

    public void addSoftMax(LayerConfig layerConfig,String id) {
        Logger.log("create SoftMax Start");
        SoftMaxLayer layer=new SoftMaxLayer(notArm,isArm,layerConfig);
        Logger.log("create SoftMax End");

        Layer tempLayer=new Layer(3,layer,id);
        layers.add(tempLayer);
    }

    public void addUnPooling(LayerConfig layerConfig,String id) {
        Logger.log("create UnPooling START");
        UnPoolingLayer layer=new UnPoolingLayer(notArm,isArm,layerConfig);
        Logger.log("create UnPooling END");

        Layer tempLayer=new Layer(2,layer,id);
        layers.add(tempLayer);
    }

    public void addCameraTextureInput(LayerConfig layerConfig,String id) {
        Logger.log("createCameraInput Start");
        CameraTextureInputLayer layer=new CameraTextureInputLayer(notArm,isArm,layerConfig);
        Logger.log("createCameraInput End");

        Layer tempLayer=new Layer(1,layer,id);
        layers.add(tempLayer);
    }

}
