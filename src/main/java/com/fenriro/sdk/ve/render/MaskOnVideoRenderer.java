package com.fenriro.sdk.ve.render;

import android.media.MediaCodecInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.Log;
import android.util.Size;

import com.fenriro.sdk.core.AspectRatio;
import com.fenriro.sdk.core.IEffectPlayer;
import com.fenriro.sdk.core.MediaSizeResolver;
import com.fenriro.sdk.core.VideoResolution;
import com.fenriro.sdk.core.effects.IVisualMaskEffectDrawable;
import com.fenriro.sdk.core.ext.VideoResolutionUtils;
import com.fenriro.sdk.core.gl.BnBGLUtils;
import com.fenriro.sdk.core.gl.RenderBuffer;
import com.fenriro.sdk.core.gl.draw.GLDrawTextureRGB;
import com.fenriro.sdk.core.params.CameraOrientation;
import com.fenriro.sdk.core.params.ConsistencyMode;
import com.fenriro.sdk.core.params.FullImageDataParams;
import com.fenriro.sdk.ve.media.DecodeParams;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.HashSet;
import java.util.Set;

public class MaskOnVideoRenderer implements IMaskRenderer {
    private static final String TAG = "MaskOnVideoRenderer";

    /** Instance of effectPlayer used to render effect */
    private IEffectPlayer mPlayer;

    /** External texture currently passed to effectPlayer and its size */
    private int mEffectPlayerExtTex = 0; // external texture id given to effectPlayer
    private int mEffectPlayerExtTexWidth = 0;
    private int mEffectPlayerExtTexHeight = 0;
    private boolean mUseEffectPlayerTex = false;

    /** Instance of FullImageDataParams used to push frame to SDK */
    private FullImageDataParams mFullImageData;

    /** Instance of RenderBuffer used when external texture need to rotated and fliped for SDK push */
    private RenderBuffer mPushRenderBuffer;

    /** Instance of GLDrawTextureRGB used to flipped texture for SDK push */
    private GLDrawTextureRGB mDrawExt;

    /** Used for counting processed frames for lazy render (mask) on video */
    private long mPassedTexFrames = 0;

    /** Converter to be able render external texture directly to byte buffer */
    private YUVConverter mYuvConverter;

    /* Size of MaskOnVideoRenderer render operation */
    private Size mDrawSize;
    private final MediaSizeResolver mSizeResolver;

    /** Resolution for push to SDK */
    private Size mSdkPushSize;
    private ByteBuffer mSDKPushData;
    private ByteBuffer mPlaneY;
    private ByteBuffer mPlaneU;
    private ByteBuffer mPlaneV;

    private int mDrawResolution;

    /** URI of current effect. Empty means no effect currently applied / effect unloaded */
    private Uri mUri;
    private final Set<String> mLoadedEffects = new HashSet<>();
    private OnEffectLoadingListener mEffectLoadingListener = null;

    private final ConsistencyMode mConsistencyMode;

    /** Construcor */
    public MaskOnVideoRenderer(
            IEffectPlayer player,
            MediaSizeResolver sizeResolver,
            int drawResolution,
            ConsistencyMode consistencyMode
    ) {
        super();

        mDrawResolution = drawResolution;
        mSizeResolver = sizeResolver;
        // Initial draw size assumes a 9:16 frame; it is replaced once the first picture arrives.
        mDrawSize = sizeResolver.resolveSize(
                VideoResolutionUtils.exactBySize(drawResolution),
                new AspectRatio((double) 9 / 16)
        );

        mConsistencyMode = consistencyMode;

        // mPlayer is assigned before the calls that may throw, so after a logged failure it is
        // still non-null and later calls still reach it.
        try {
            mPlayer = player;
            mPlayer.setRenderConsistencyMode(consistencyMode);
            mPlayer.surfaceCreated(mDrawSize.getWidth(), mDrawSize.getHeight());
            mPlayer.setEffectSize(mDrawSize.getWidth(), mDrawSize.getHeight());
        } catch (Exception e) {
            Log.e(TAG, "Error while creating EffectPlayer. Size = " + mDrawSize.toString(), e);
        }

        BnBGLUtils.checkGlError("Mask Renderer Create");
    }

    @Override
    public boolean setExtTexturePicture(int extTexID, DecodeParams decodeParams) {
        initializeTexIfNeeded(extTexID, decodeParams.getDisplayWidth(), decodeParams.getDisplayHeight());
        setUseExtEffectPlayerTex(true);
        updateRenderTransformation(decodeParams.getDisplayWidth(), decodeParams.getDisplayHeight());

        // flip frame to standard image orientation for push to SDK
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mPushRenderBuffer.getFrameBufferId());
        GLES20.glViewport(0, 0, mSdkPushSize.getWidth(), mSdkPushSize.getHeight());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mDrawExt.draw(extTexID);

        // fill byte buffer for SDK push and prepare FullImageDataParams
        mSDKPushData.rewind();
        // Set identity matrix here to convert to YUV without additional transformations
        mYuvConverter.convert(
                mPushRenderBuffer.getTextureId(),
                mSDKPushData,
                BnBGLUtils.getIdentityMatrix(),
                BnBGLUtils.getIdentityMatrix()
        );
        mSDKPushData.rewind();

        // Rounds the push width up to a multiple of 8, matching the row stride used when the push
        // buffer was laid out; for example 180 becomes 184 and 320 stays 320.
        int alignedWidth = (mSdkPushSize.getWidth() + 7) & ~7;
        CameraOrientation cameraOrientation = getOrientation(decodeParams);
        mFullImageData = new FullImageDataParams(
                mSdkPushSize.getWidth(), mSdkPushSize.getHeight(),
                mPlaneY, mPlaneU, mPlaneV,
                alignedWidth, alignedWidth, alignedWidth,
                1, 1, 1,
                cameraOrientation, false, 0, 35
        );

        // push to sdk only after first detection pass
        return ++mPassedTexFrames > 1;
    }

    @Override
    public void setYUVPicture(ByteBuffer data, DecodeParams decodeParams) {
        setUseExtEffectPlayerTex(false);
        updateRenderTransformation(decodeParams.getDisplayWidth(), decodeParams.getDisplayHeight());

        int width = decodeParams.getContainerWidth();
        int height = decodeParams.getContainerHeight();
        int lumaSize = width * height;
        // Row stride comes from the container width, while the image size passed below uses the
        // display width.
        int planeWidth = decodeParams.getContainerWidth();

        CameraOrientation cameraOrientation = getOrientation(decodeParams);

        if (decodeParams.getColorFormat() == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            // It is I420

            // U
            data.position(lumaSize);
            ByteBuffer uData = data.slice();

            // V
            data.position(lumaSize * 5 / 4);
            ByteBuffer vData = data.slice();

            // Slicing moved the position to the chroma planes; rewinding makes the Y plane start
            // at byte 0.
            data.rewind();
            mFullImageData = new FullImageDataParams(
                    decodeParams.getDisplayWidth(), decodeParams.getDisplayHeight(),
                    data, uData, vData,
                    planeWidth, planeWidth / 2, planeWidth / 2,
                    1, 1, 1,
                    cameraOrientation, false, 0, 35
            );
        } else {
            // It is NV12/buffer

            // U
            data.position(lumaSize);
            ByteBuffer uData = data.slice();

            // V
            data.position(lumaSize + 1);
            ByteBuffer vData = data.slice();

            data.rewind();
            // Strides are the full container width for all planes, with pixel strides 1 for Y and
            // 2 for the interleaved chroma.
            mFullImageData = new FullImageDataParams(
                    decodeParams.getDisplayWidth(), decodeParams.getDisplayHeight(),
                    data, uData, vData,
                    planeWidth, planeWidth, planeWidth,
                    1, 2, 2,
                    cameraOrientation, false, 0, 35
            );
        }
    }

    @Override
    public void applyEffect(IVisualMaskEffectDrawable effectDrawable) {
        Uri uri = effectDrawable.getEffectUri();
        // A null URI or the effect that is already applied is ignored.
        if (uri != null && !uri.equals(mUri)) {
            String effectPath = uri.toString();
            if (mPlayer != null) {
                // In synchronous mode start and loaded are reported only on the first load of a
                // path; reloading a known path notifies nothing.
                if (mConsistencyMode == ConsistencyMode.SYNCHRONOUS) {
                    if (!mLoadedEffects.contains(effectPath)) {
                        sendEffectLoadingStart(effectPath);
                        mPlayer.loadEffect(effectPath);
                        sendEffectLoaded(effectPath);
                    } else {
                        mPlayer.loadEffect(effectPath);
                    }
                } else {
                    // In asynchronous mode start is reported only the first time, but the loaded
                    // callback fires on every load.
                    if (!mLoadedEffects.contains(effectPath)) {
                        sendEffectLoadingStart(effectPath);
                    }
                    mPlayer.loadEffectAsync(effectPath, this::sendEffectLoaded);
                }
                mPlayer.playbackPlay();
                mUri = uri;
            }
        }
    }

    @Override
    public void unloadEffect() {
        if (mPlayer != null) {
            mPlayer.unloadEffect();
            // EMPTY rather than null, so release() still calls playbackStop() after an unload.
            mUri = Uri.EMPTY;
        }
    }

    @Override
    public Size getDrawSize() {
        return mDrawSize;
    }

    @Override
    public void setDrawResolution(int maxResolution) {
        // Takes effect only when the next picture recomputes the draw size.
        mDrawResolution = maxResolution;
    }

    @Override
    public void render(
            int videoTexId,
            int renderFBO,
            FloatBuffer textureTransformation,
            float leftBottomMaskCornerX,
            float leftBottomMaskCornerY
    ) {
        // Nothing is drawn until setExtTexturePicture or setYUVPicture has supplied a frame.
        if (mPlayer != null && mFullImageData != null) {
            mPlayer.pushFrame(mFullImageData);

            // Render effect
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderFBO);
            GLES20.glViewport(0, 0, mDrawSize.getWidth(), mDrawSize.getHeight());
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // If SDK needs more frames to apply effects, SDK returns -1 from draw() method
            while (mPlayer.draw() == -1) ;

            // disable blending output to display right colors
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public void release() {
        if (mUri != null && mPlayer != null) {
            mPlayer.playbackStop();
        }
        if (mPlayer != null) {
            mPlayer.surfaceDestroyed();
            // Clearing the player turns applyEffect, unloadEffect and render into no-ops after
            // release.
            mPlayer = null;
        }
        if (mDrawExt != null) {
            mDrawExt.release();
        }
        if (mPushRenderBuffer != null) {
            mPushRenderBuffer.release();
        }
        if (mYuvConverter != null) {
            mYuvConverter.release();
            mYuvConverter = null;
        }
        mLoadedEffects.clear();
        mEffectLoadingListener = null;
    }

    /**
     * Initializes instances of objects for non CPU push to SDK
     *
     * @param textureId external texture id which will be converted to buffer for push to SDK
     */
    private void initializeTexIfNeeded(int textureId, int width, int height) {
        if (mDrawExt == null) {
            // Set mFlipVertical=true for draw image as mirrored.
            mDrawExt = new GLDrawTextureRGB(true);
        }

        // Push frames are resolved against VGA240 with the video's aspect ratio, independent of
        // the draw size.
        Size sdkPushSize = mSizeResolver.resolveSize(
                VideoResolution.Exact.VGA240,
                new AspectRatio((double) width / height)
        );

        // If shader doesn't have Render Buffer or environment sizes changed - recreate resources
        if (mPushRenderBuffer == null || !sdkPushSize.equals(mSdkPushSize)) {
            mSdkPushSize = sdkPushSize;

            if (mPushRenderBuffer != null) {
                mPushRenderBuffer.release();
            }
            mPushRenderBuffer = RenderBuffer.prepareFrameBuffer(
                    mSdkPushSize.getWidth(), mSdkPushSize.getHeight(), false
            );

            if (mYuvConverter != null) {
                mYuvConverter.release();
            }
            // Result is not rendered to screen, it is converted into byte buffer with YUV data
            mYuvConverter = new YUVConverter(mSdkPushSize.getWidth(), mSdkPushSize.getHeight());

            int width1 = mSdkPushSize.getWidth();
            int height1 = mSdkPushSize.getHeight();

            // Prepare buffers and slices of it for YUV data for push to SDK
            int alignedWidth = (width1 + 7) & ~7;
            // size for Y, U and V from YUVConverter class
            mSDKPushData = ByteBuffer.allocateDirect(alignedWidth * 3 * height1 / 2);

            int uOffset = alignedWidth * height1;
            mPlaneY = getBufferSlice(mSDKPushData, 0, width1 * height1);
            mPlaneU = getBufferSlice(mSDKPushData, uOffset, width1 * height1 / 4);
            mPlaneV = getBufferSlice(mSDKPushData, uOffset + alignedWidth / 2, width1 * height1 / 4);
        }

        boolean needRecreate = width != mEffectPlayerExtTexWidth || height != mEffectPlayerExtTexHeight;

        // The external texture is handed to the player only when its id or size changes.
        if (mPlayer != null && (textureId != mEffectPlayerExtTex || needRecreate)) {
            mEffectPlayerExtTex = textureId;
            mEffectPlayerExtTexWidth = width;
            mEffectPlayerExtTexHeight = height;
            mPlayer.setExternalCameraTexture(mEffectPlayerExtTex, mEffectPlayerExtTexWidth, mEffectPlayerExtTexHeight);
        }
    }

    private void setUseExtEffectPlayerTex(boolean isExt) {
        // The flag changes only when the player exists, so with no player every call retries.
        if (mUseEffectPlayerTex != isExt && mPlayer != null) {
            mPlayer.setUseExtCamTex(isExt);
            mUseEffectPlayerTex = isExt;
        }
    }

    /**
     * Creates one slice of buffer (YUV)
     *
     * @param baseBuffer    buffer with common (Y, U, and V) data
     * @param sliceStride   start position of the slice in base buffer
     * @param sliceCapacity slice length
     * @return prepared slice for manipulation
     */
    private ByteBuffer getBufferSlice(ByteBuffer baseBuffer, int sliceStride, int sliceCapacity) {
        // The base buffer is rewound after slicing so its position stays at 0; the limit caps the
        // slice at its plane length.
        baseBuffer.position(sliceStride);
        ByteBuffer slice = baseBuffer.slice();
        baseBuffer.rewind();
        slice.limit(sliceCapacity);
        return slice;
    }

    private CameraOrientation getOrientation(DecodeParams decodeParams) {
        // Any 90 or 270 degree rotation maps to DEG_180, every other value to DEG_0.
        boolean isORI270 = decodeParams.getFinalRotation() == 270 || decodeParams.getFinalRotation() == 90;
        return isORI270 ? CameraOrientation.DEG_180 : CameraOrientation.DEG_0;
    }

    /**
     * Updates on set SDK surface when video/environment size changed
     *
     * @param renderWidth  video width
     * @param renderHeight video height
     */
    private void updateRenderTransformation(int renderWidth, int renderHeight) {
        if (mPlayer == null) {
            return;
        }

        // This is the shorter video side, so the draw resolution never exceeds
        // it; with drawResolution 720, a 1920x1080 video gives 720 and a 640x360 video gives 360.
        int shorterSide = Math.min(renderWidth, renderHeight);
        int min = Math.min(mDrawResolution, shorterSide);
        Size drawSize = mSizeResolver.resolveSize(
                VideoResolutionUtils.exactBySize(min),
                new AspectRatio(renderWidth / (double) renderHeight)
        );

        // The player surface is resized only when the resolved size actually changes.
        if (!drawSize.equals(mDrawSize)) {
            mDrawSize = drawSize;
            mPlayer.surfaceChanged(mDrawSize.getWidth(), mDrawSize.getHeight());
            mPlayer.setEffectSize(mDrawSize.getWidth(), mDrawSize.getHeight());
        }
    }

    private void sendEffectLoadingStart(String path) {
        if (mEffectLoadingListener != null) {
            mEffectLoadingListener.onEffectLoadingStart(path);
        }
    }

    private void sendEffectLoaded(String path) {
        mLoadedEffects.add(path);
        if (mEffectLoadingListener != null) {
            mEffectLoadingListener.onEffectLoaded(path);
        }
    }

    @Override
    public void setEffectLoadingListener(OnEffectLoadingListener listener) {
        mEffectLoadingListener = listener;
    }
}
