/*
 * Creates an external texture program and a SurfaceTexture bound to its texture id, then records
 * each new frame in a flag that other threads can wait on. The frame listener sets the flag while
 * holding frameAvailableLock and wakes all waiters. If the flag is still set when the next frame
 * arrives, the listener throws, so the flag has to be cleared under the same lock between frames.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.GuardedBy;

/**
 * Wraps a {@link SurfaceTexture} and signals waiting threads when a new frame becomes available.
 */
public class FrameSource {

  public static final DebugLog logger = new DebugLog(FrameSource.class.getSimpleName());

  public ExternalTextureProgram textureHolder;
  public TransformState transformState;

  public Surface surface;

  @GuardedBy("mFrameAvailableLock")
  public boolean frameAvailable;

  public SurfaceTexture surfaceTexture;
  public float scaleX = 1f;
  public float scaleY = 1f;
  public int rotation = 0;

  public final Object frameAvailableLock = new Object();

  public FrameSource() throws CloneNotSupportedException {
    textureHolder = new ExternalTextureProgram();
    transformState = new TransformState();
    surfaceTexture = new SurfaceTexture(textureHolder.textureId);
    surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
      @Override
      public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameAvailableLock) {
          // A set flag here means the previous frame was never consumed.
          if (frameAvailable) {
            throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
          }
          frameAvailable = true;
          frameAvailableLock.notifyAll();
        }
      }
    });
  }

}
