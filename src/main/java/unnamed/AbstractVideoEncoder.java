/*
 * Runs one step of a MediaCodec video encode on each tryAcquire call. It first drains every ready
 * output buffer into a MuxerSink, then reads at most one bitmap frame from the source. An
 * accumulating frame dropper decides whether to render that frame. A kept frame is drawn through a
 * canvas surface, a surface texture and GLES into the encoder's EGL window surface with a
 * presentation time. The outputDone and inputDone flags carry progress between calls, and release
 * stops and frees the codec. tryAcquire casts this object to SurfaceVideoEncoder and the sink to
 * MuxerSink, so both must be those types.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** {@link VideoEncoder} skeleton implementation for subclasses. */
public abstract class AbstractVideoEncoder implements VideoEncoder {
  /**
   * Supplies frames; isFinished is checked both before and after each read.
   */
  public final MediaSource source;
  /**
   * Receives encoded samples; tryAcquire casts it to MuxerSink, so any other sink fails with
   * ClassCastException on the first format change or output buffer.
   */
  public final MediaSink sink;

  /**
   * Encoder polled by tryAcquire, which needs it non-null, so tryAcquire must not run after
   * release; release sets it to null, so a second release does nothing.
   */
  public MediaCodec codec;
  /**
   * Output buffers are fetched by index through this wrapper's codec, not through codec.
   */
  public CodecWrapper codecWrapper;
  /**
   * Only when true does release call stop before releasing.
   */
  public boolean started;
  /**
   * Reused for every dequeue; its flags and size describe the current output buffer.
   */
  public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
  /**
   * Set once, from the first format change; a second change throws, and a data buffer arriving
   * while it is still null throws.
   */
  public MediaFormat outputFormat;
  /**
   * Set when a buffer carries the end-of-stream flag; it ends draining for good and is the value
   * isAvailable returns.
   */
  public boolean outputDone;
  /**
   * Set once the source is finished or a reset is requested; after that no more frames are read.
   */
  public boolean inputDone;
  /**
   * Single frame object refilled by every readFrame call.
   */
  public final MediaSource.Frame frame;

  public AbstractVideoEncoder(@NonNull MediaSource source, @NonNull MediaSink sink) {
    this.source = source;
    this.sink = sink;
    this.frame = new MediaSource.Frame();
  }

  @Override
  public void release() {
    if (codec != null) {
      if (started) {
        codec.stop();
        started = false;
      }
      codec.release();
      codec = null;
    }
  }

  @Override
  public final boolean isAvailable() {
    // True only after the encoder has emitted its end-of-stream buffer, not merely when input is
    // done.
    return outputDone;
  }

  // Drains all available encoder output, then encodes at most one frame.
  // Returns true if any output or input was processed.
  @Override
  public final boolean tryAcquire(boolean reset) {
    boolean consumed = false;
    // The zero timeout below means the loop never blocks: it handles one status per pass and exits
    // on TRY_AGAIN_LATER or once end of stream is seen.
    while (!outputDone) {
      int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 0L);
      if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
        // no output available yet
        break;
      } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
        // nothing to do, output buffers are fetched by index
      } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        MediaFormat newFormat = codec.getOutputFormat();
        if (outputFormat != null) {
          throw new RuntimeException("Audio output format changed twice.");
        }
        outputFormat = newFormat;
        MuxerSink muxerSink = (MuxerSink) sink;
        String mime = newFormat.getString("mime");
        // The format is stored before this check, so a non-AVC format still fills outputFormat
        // before the exception propagates.
        if (!"video/avc".equals(mime)) {
          throw new UnsupportedCodecException(
              MathStringHelpers.concat("Video codecs other than AVC is not supported, actual mime type: ", mime));
        }
        // The track is added and the muxer started only once, because a muxer accepts tracks only
        // before start.
        if (!muxerSink.started) {
          muxerSink.trackIndex = muxerSink.muxer.addTrack(newFormat);
          newFormat.getString("mime");
          muxerSink.muxer.start();
          muxerSink.started = true;
          // write the samples that arrived before the muxer was started
          if (!muxerSink.pendingSamples.isEmpty()) {
            ((Buffer) muxerSink.pendingData).flip();
            muxerSink.pendingSamples.size();
            muxerSink.pendingData.limit();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // pendingData was flipped to read from 0, and each buffered sample sits right after
            // the previous one, so offset is the running sum of sizes: sizes 100 and 40 are
            // written at offsets 0 and 100.
            int offset = 0;
            for (MuxerSink.PendingSample sample : muxerSink.pendingSamples) {
              info.set(offset, sample.size, sample.presentationTimeUs, sample.flags);
              muxerSink.writeSampleData(muxerSink.pendingData, info);
              offset += sample.size;
            }
            // Pending state is emptied after the replay so the buffered samples are never written
            // twice.
            muxerSink.pendingSamples.clear();
            muxerSink.pendingData = null;
          }
        }
      } else {
        // A data buffer must not arrive before the format change, since the muxer track is created
        // from that format.
        if (outputFormat == null) {
          throw new RuntimeException("Could not determine actual output format.");
        }

        int flags = bufferInfo.flags;
        if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
          // reached the end of the stream
          outputDone = true;
          // The end-of-stream buffer is passed on with size 0 and time 0 but with its flags kept,
          // so it adds no data.
          bufferInfo.set(0, 0, 0L, flags);
        }

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
          // the codec config data is passed to the muxer with the output format.
          // ignore it
          codec.releaseOutputBuffer(encoderStatus, false);
        } else {
          ByteBuffer outputBuffer = codecWrapper.codec.getOutputBuffer(encoderStatus);
          ((MuxerSink) sink).writeSampleData(outputBuffer, bufferInfo);
          codec.releaseOutputBuffer(encoderStatus, false);
        }
      }
      // Every status other than TRY_AGAIN_LATER counts as progress, including format and buffer
      // changes.
      consumed = true;
    }

    // encode 1 frame
    if (!inputDone) {
      // A reset or an already finished source ends input without reading a frame.
      if (!source.isFinished() && !reset) {
        source.readFrame(frame);
        Bitmap bitmap = frame.bitmap;
        long timestamp = frame.timestamp;
        // Checked after the read so the frame just read is known to be the last one, and end of
        // stream is signalled after it.
        boolean finished = source.isFinished();
        SurfaceVideoEncoder surfaceEncoder = (SurfaceVideoEncoder) this;
        // The frame timestamp is mapped to the microseconds used as presentation time.
        long presentationTimeUs = surfaceEncoder.timestampMapper.map(timestamp);
        FrameDropper.Accumulating dropper = (FrameDropper.Accumulating) surfaceEncoder.frameDropper;
        // Each frame adds step to the running total; after the first, a frame renders only when
        // the total exceeds threshold, which is then subtracted. With step 0.5 and threshold 1.0,
        // frame 1 renders (total 0.5), frame 2 drops (1.0 is not above 1.0) and frame 3 renders
        // (1.5 falls to 0.5), so every other frame is kept.
        double accumulated = dropper.accumulated + dropper.step;
        dropper.accumulated = accumulated;
        boolean render;
        // Post-increment: the check sees 0 only on the dropper's first frame.
        if (dropper.frameCount++ != 0) {
          double threshold = dropper.threshold;
          if (accumulated > threshold) {
            dropper.accumulated = accumulated - threshold;
            render = true;
          } else {
            render = false;
          }
        } else {
          // the first frame is always rendered
          render = true;
        }
        if (render) {
          CanvasInputSurface input = surfaceEncoder.inputSurface;
          // A null dirty rect locks the whole surface.
          Canvas canvas = input.surface.lockCanvas(null);
          // The bitmap must match the canvas size exactly; it is drawn unscaled at the origin.
          if (bitmap.getWidth() != canvas.getWidth() || bitmap.getHeight() != canvas.getHeight()) {
            throw new RuntimeException(MathStringHelpers.newBuilder("Unexpected width / height. bw:")
                .append(bitmap.getWidth()).append(" bh:").append(bitmap.getHeight())
                .append(" cw:").append(canvas.getWidth()).append(" ch:").append(canvas.getHeight())
                .toString());
          }
          canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
          input.surface.unlockCanvasAndPost(canvas);
          // wait until the drawn frame reaches the surface texture
          synchronized (input.frameSyncObject) {
            // Each wait lasts up to 10 s. If the flag is still false after any single wake-up,
            // including an early one, it throws, and an interrupt is rethrown unchecked.
            while (!input.frameAvailable) {
              try {
                input.frameSyncObject.wait(10000L);
                if (!input.frameAvailable) {
                  throw new RuntimeException("Surface frame wait timed out");
                }
              } catch (InterruptedException e) {
                throw new RuntimeException(e);
              }
            }
            // Clearing the flag makes the next frame wait for its own arrival.
            input.frameAvailable = false;
          }
          // Latches the newest frame into the texture, which needs the texture's GL context to be
          // current on this thread.
          input.surfaceTexture.updateTexImage();
          // The surface texture's transform is reloaded every frame, so the crop and rotation
          // below never compound.
          input.surfaceTexture.getTransformMatrix(input.program.texMatrix);
          // Crops to the center by scaling coordinates by 1/scale and shifting by half the
          // remainder: scaleX 2 gives 0.5 and a shift of 0.25, mapping 0..1 to 0.25..0.75.
          float inverseScaleX = 1.0F / input.scaleX;
          float inverseScaleY = 1.0F / input.scaleY;
          Matrix.translateM(input.program.texMatrix, 0, (1.0F - inverseScaleX) / 2.0F, (1.0F - inverseScaleY) / 2.0F, 0.0F);
          Matrix.scaleM(input.program.texMatrix, 0, inverseScaleX, inverseScaleY, 1.0F);
          // rotate around the texture center
          Matrix.translateM(input.program.texMatrix, 0, 0.5F, 0.5F, 0.0F);
          // Degrees about the z axis, pivoting on (0.5, 0.5). Because the matrices post-multiply,
          // coordinates are rotated first, then cropped, then put through the surface texture
          // transform.
          Matrix.rotateM(input.program.texMatrix, 0, input.rotation, 0.0F, 0.0F, 1.0F);
          Matrix.translateM(input.program.texMatrix, 0, -0.5F, -0.5F, 0.0F);
          TextureProgram program = input.program;
          DrawableShape shape = input.shape;
          float[] mvpMatrix = shape.modelViewProjectionMatrix;
          // The shape's matrix must be initialized before the first draw.
          if (mvpMatrix == null) {
            Intrinsics.throwUninitializedPropertyAccessException("modelViewProjectionMatrix");
            throw null;
          }
          GlUtil.checkGlError("draw start");
          GLES20.glUseProgram(program.programHandle);
          GlUtil.checkGlError("glUseProgram");
          GLES20.glActiveTexture(program.textureUnit);
          GLES20.glBindTexture(program.textureTarget, program.textureId);
          GLES20.glUniformMatrix4fv(program.mvpMatrixUniform.location, 1, false, mvpMatrix, 0);
          GlUtil.checkGlError("glUniformMatrix4fv");
          GLES20.glUniformMatrix4fv(program.texMatrixUniform.location, 1, false, program.texMatrix, 0);
          GlUtil.checkGlError("glUniformMatrix4fv");
          GLES20.glEnableVertexAttribArray(program.positionAttribute.location);
          GlUtil.checkGlError("glEnableVertexAttribArray");
          int positionLocation = program.positionAttribute.location;
          int coordsPerVertex = shape.coordsPerVertex;
          // The stride is coordsPerVertex floats of 4 bytes each.
          GLES20.glVertexAttribPointer(positionLocation, coordsPerVertex, GLES20.GL_FLOAT, false, coordsPerVertex * 4, shape.vertexBuffer);
          GlUtil.checkGlError("glVertexAttribPointer");
          GLES20.glEnableVertexAttribArray(program.texCoordAttribute.location);
          GlUtil.checkGlError("glEnableVertexAttribArray");
          // Texture coordinates are two floats per vertex, 8 bytes apart.
          GLES20.glVertexAttribPointer(program.texCoordAttribute.location, 2, GLES20.GL_FLOAT, false, 8, TextureProgram.texCoords);
          GlUtil.checkGlError("glVertexAttribPointer");
          // The vertex count is the buffer's element count over coordsPerVertex: 8 elements with 2
          // per vertex draws 4 vertices, a quad as a strip.
          GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, shape.vertexBuffer.capacity() / shape.coordsPerVertex);
          GlUtil.checkGlError("glDrawArrays");
          // Attributes, texture and program are unbound after the draw.
          GLES20.glDisableVertexAttribArray(program.positionAttribute.location);
          GLES20.glDisableVertexAttribArray(program.texCoordAttribute.location);
          GLES20.glBindTexture(program.textureTarget, 0);
          GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
          GlUtil.checkGlError("onPostDraw end");
          GLES20.glUseProgram(0);
          GlUtil.checkGlError("draw end");
          EncoderOutput output = surfaceEncoder.outputSurface;
          EglWindowSurface windowSurface = output.windowSurface;
          // EGL takes nanoseconds: 33333 µs becomes 33333000 ns.
          long presentationTimeNs = presentationTimeUs * 1000L;
          EglCore eglCore = windowSurface.eglCore;
          EGLSurface eglSurface = windowSurface.eglSurface;
          if (eglSurface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eglSurface");
            throw null;
          }
          // The time is set before the swap below so the encoder stamps this frame with it.
          EGLExt.eglPresentationTimeANDROID(eglCore.display, eglSurface, presentationTimeNs);
          EglWindowSurface swapWindowSurface = output.windowSurface;
          EglCore swapEglCore = swapWindowSurface.eglCore;
          EGLSurface swapEglSurface = swapWindowSurface.eglSurface;
          if (swapEglSurface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eglSurface");
            throw null;
          }
          // Swapping submits the rendered frame to the encoder's input surface.
          EGL14.eglSwapBuffers(swapEglCore.display, swapEglSurface);
        }
        // After the last frame, rendered or dropped, the codec is told that input has ended; the
        // drain loop later sees the end-of-stream buffer.
        if (finished) {
          surfaceEncoder.mediaCodec.signalEndOfInputStream();
        }
        consumed = true; // processed one data frame successfully
      } else {
        inputDone = true;
      }
    }

    return consumed;
  }
}
