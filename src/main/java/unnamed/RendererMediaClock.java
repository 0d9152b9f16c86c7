/*
 * Reports the playback position and parameters from the renderer's own clock while that renderer
 * is usable, and from a free-running standalone clock otherwise. syncPosition copies the renderer
 * clock into the standalone clock. Every parameter change is posted as message 16 to the
 * listener's handler.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class RendererMediaClock implements PlaybackClock {
    public final FreeRunningClock standaloneClock;
    @Nullable
    public Renderer clockSource;

    @Nullable
    public PlaybackClock rendererClock;
    /**
     * When posting, this is cast to PlaybackController, so the listener must be one.
     */
    public final Listener playbackInfo;

    public RendererMediaClock(Listener listener, TimeSource clock) {
        playbackInfo = listener;
        standaloneClock = new FreeRunningClock(clock);
    }

    /**
     * Requires a non-null rendererClock. When the parameters change on a clock that has started,
     * the standalone position is re-based before the new parameters are set.
     */
    public final void syncPosition() {

        long positionUs = rendererClock.getPositionUs();
        standaloneClock.resetPosition(positionUs);
        ScaleParameters p = rendererClock.getParameters();
        if (!p.equals(standaloneClock.parameters)) {
            if (standaloneClock.started) {
                standaloneClock.resetPosition(standaloneClock.getPositionUs());
            }
            standaloneClock.parameters = p;
            ((PlaybackController) playbackInfo).handler.obtainMessage(16, p).sendToTarget();
        }
    }

    @Override
    public ScaleParameters setParameters(ScaleParameters p) {
        if (rendererClock != null) {
            // The renderer clock may adjust the requested parameters, and its returned value is
            // what the standalone clock, the listener and the caller receive.
            p = rendererClock.setParameters(p);
        }
        standaloneClock.setParameters(p);
        ((PlaybackController) playbackInfo).handler.obtainMessage(16, p).sendToTarget();
        return p;
    }


    @Override
    public long getPositionUs() {
        if (useRendererClock()) {
            return rendererClock.getPositionUs();
        } else {
            return standaloneClock.getPositionUs();
        }
    }

    @Override
    public ScaleParameters getParameters() {
        // The renderer clock's parameters win whenever one is set, even when useRendererClock is
        // false.
        return rendererClock != null ? rendererClock.getParameters() : standaloneClock.parameters;
    }

    /**
     * The renderer clock is used only while its source is not finished and is either ready or
     * still has stream data.
     */
    public final boolean useRendererClock() {
        return clockSource != null
                && !clockSource.isFinished()
                && (clockSource.isReady() || !clockSource.isStreamDone());
    }

    public interface Listener {}
}
