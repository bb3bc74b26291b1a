package com.fenriro.sdk.core.pip;

import com.fenriro.sdk.core.encoding.AudioEncodeSourceParams;
import com.fenriro.sdk.core.encoding.IAudioDataSender;
import com.fenriro.sdk.core.media.ReleasableObject;
import com.fenriro.sdk.core.pip.params.PiPParamsSourceType;

import java.util.List;

/**
 * Picture In Picture source interface.
 */
public interface IPictureInPictureSource extends ReleasableObject {

    /**
     * Returns PiP data source type.
     */
    PiPParamsSourceType getType();

    /**
     * Returns PiP audio parameters.
     */
    AudioEncodeSourceParams getAudioEncodeParams();

    /**
     * Initialise internal structures of IPictureInPictureSource implementation.
     */
    void init();

    /**
     * Stops the source.
     */
    void stop();

    /**
     * Starts the source playing.
     */
    void play(
            final IAudioDataSender audioDataSender, final long streamStartOffset
    );

    /**
     * Takes {@link PictureInPictureSourceParams} from master source.
     *
     * @param params
     */
    void input(final List<PictureInPictureSourceParams> params);

    /**
     * Sets the internal position by master time.
     *
     * @param masterTimeMicroSec
     */
    void seekTo(final long masterTimeMicroSec);

    /**
     * @param masterTimeNanoSec frame time
     * @return {@link PictureInPictureDrawData} instance for the given time
     */
    PictureInPictureDrawData update(final long masterTimeNanoSec);
}
