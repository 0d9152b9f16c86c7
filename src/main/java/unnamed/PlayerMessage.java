package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;

/**
 * A message that a {@link Sender} delivers to a {@link Target}.
 */
public final class PlayerMessage {

  /**
   * A target for messages.
   */
  public interface Target {
    /**
     * Handles the message.
     *
     * @param messageType An integer identifying the type of message.
     * @param message The message object.
     */
    void handleMessage(int messageType, @Nullable Object message)  ;
  }

  /**
   * A sender for messages.
   */
  public interface Sender {
  }

  public final Sender sender;
  public final Target target;
  public final Timeline timeline;

  public int type;
  public @Nullable Object payload;
  public Handler handler;
  public int windowIndex;
  public long positionMs;
  public boolean deleteAfterDelivery;

  public boolean sent;
  public boolean completedFlag;
  public boolean markedDone;

  /**
   * Creates a new message.
   *
   * @param sender The {@link Sender} used to send the message.
   * @param target The target of the message.
   * @param timeline The timeline of the message.
   * @param defaultWindowIndex The window index at which the message will be delivered.
   * @param defaultHandler The handler of the message.
   */
  public PlayerMessage(
      Sender sender,
      Target target,
      Timeline timeline,
      int defaultWindowIndex,
      Handler defaultHandler) {
    this.sender = sender;
    this.target = target;
    this.timeline = timeline;
    this.handler = defaultHandler;
    this.windowIndex = defaultWindowIndex;
    // The same value is tested in send, so both must stay identical.
    this.positionMs = -9223372036854775807L; // no position set
    this.deleteAfterDelivery = true;
  }

  /**
   * Sets a custom payload containing any type of data. The default value is {@code null}.
   *
   * @param payload The custom payload.
   * @return This message.
   */
  public PlayerMessage setPayload(@Nullable Object payload) {
    // Payload and type can only be changed before send.
    Logger4.checkState(!sent);
    this.payload = payload;
    return this;
  }

  /**
   * Sets a custom message type.
   *
   * @param type The type of the message.
   * @return This message.
   */
  public PlayerMessage setType(int type) {
    Logger4.checkState(!sent);
    this.type = type;
    return this;
  }

  /** Sends the message. */
  public PlayerMessage send() {
    // A message can be sent only once. A message without a position must be deleted after
    // delivery, or checkArgument fails.
    Logger4.checkState(!sent);
    if (positionMs == -9223372036854775807L) {
      Logger4.checkArgument(deleteAfterDelivery);
    }
    sent = true;
    // The sender must be a PlayerInternal, or this cast throws.
    PlayerInternal internal = (PlayerInternal) sender;
    // Holding the sender's lock makes checking released and queueing one step, so no message is
    // queued after release.
    synchronized (internal) {
      if (internal.released) {
        // The message can no longer be delivered
        markCompleted(false);
      } else {
        internal.handler.obtainMessage(14, this).sendToTarget();
      }
    }
    return this;
  }

  /**
   * Marks the message as processed. May be called on any thread.
   */
  public synchronized void markCompleted(boolean messageDeleted) {
    // markedDone only accumulates: once a call passes true, it stays true. notifyAll wakes threads
    // waiting on this message.
    markedDone |= messageDeleted;
    completedFlag = true;
    notifyAll();
  }
}
