/*
 * Client-side player that keeps a cached copy of playback state and forwards commands to an
 * InternalPlayer by posting numbered messages to its handler. The constructor creates the event
 * handler on the current thread's looper, or on the main looper when the thread has none, and
 * gives it to the InternalPlayer together with the initial TimedSlot. The position, window and
 * duration queries read the cached timeline. While the timeline is empty or seeks are pending,
 * they return the stored contentPositionMs and currentWindowIndex instead. Listeners live in a
 * copy-on-write set and are told when playWhenReady changes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PlaybackController {
   /**
    * While this is above zero, the position and window queries skip the timeline and use
    * contentPositionMs and currentWindowIndex.
    */
   public int pendingSeekCount;
   public final TrackSelectionArray noSelections;
   public int currentWindowIndex;
   public final TimelineWindow periodWindow;
   public int suppressionCount;
   public long contentPositionMs;
   public TrackSelectionArray currentTrackSelections;
   public boolean playWhenReady;
   public final MediaRenderer[] renderers;
   public final InternalPlayer internalPlayer;
   public int playbackState;
   public final CopyOnWriteArraySet<PlayerEventListener> listeners;
   public final TrackSelectorBase trackSelector;
   public TrackGroupArray trackGroups;
   public Timeline2 timeline;
   public ScaleFactor playbackParameters;
   public final Handler eventHandler;
   public final TimelinePeriod period;
   public boolean isLoading;
   public TimedSlot playbackInfo;
   public Object manifest;
   public boolean pendingPrepare;

   @SuppressLint("HandlerLeak")
   public PlaybackController(MediaRenderer[] renderers, TrackSelectorBase trackSelector, LoadController loadController) {
      String.valueOf(DeviceInfo.description).length();
      // At least one renderer is required, and noSelections gets one empty slot per renderer.
      Checks.checkArgument(renderers.length > 0);
      this.renderers = renderers;
      if(trackSelector == null) {
         throw new NullPointerException();
      }
      this.trackSelector = trackSelector;
      this.playWhenReady = false;
      this.playbackState = 1;
      this.listeners = new CopyOnWriteArraySet<>();
      this.noSelections = new TrackSelectionArray(new TrackSelection[renderers.length]);
      this.timeline = Timeline2.EMPTY;
      this.periodWindow = new TimelineWindow();
      this.period = new TimelinePeriod();
      this.trackGroups = TrackGroupArray.EMPTY;
      this.currentTrackSelections = this.noSelections;
      this.playbackParameters = ScaleFactor.IDENTITY;
      Looper looper;
      // A thread without a looper falls back to the main looper, so events are then delivered on
      // the main thread.
      if(Looper.myLooper() != null) {
         looper = Looper.myLooper();
      } else {
         looper = Looper.getMainLooper();
      }

      PlayerEventHandler handler = new PlayerEventHandler(this, looper);
      this.eventHandler = handler;
      TimedSlot initialInfo = new TimedSlot(0, 0L);
      this.playbackInfo = initialInfo;
      // The same handler and initialInfo objects are given to the internal player, so both sides
      // start from a shared initial state.
      InternalPlayer player = new InternalPlayer(renderers, trackSelector, loadController, this.playWhenReady, handler, initialInfo, this);
      this.internalPlayer = player;
   }

   public final long getCurrentPositionMs() {
      if(this.timeline.isEmpty() || this.pendingSeekCount > 0) {
         return this.contentPositionMs;
      } else {
         // getPeriod fills the reused period field. The result is the position plus the period
         // offset, both converted from microseconds by TimeUnits.toMillis.
         this.timeline.getPeriod(this.playbackInfo.index, this.period, false);
         long periodOffsetMs = TimeUnits.toMillis(this.period.offsetUs);
         return TimeUnits.toMillis(this.playbackInfo.positionUs) + periodOffsetMs;
      }
   }

   public final void sendMessages(QueuedMessage... messages) {
      InternalPlayer player = this.internalPlayer;
      // Once the player is released, messages are dropped and the sent count stays as it was.
      if(!player.released) {
         ++player.sentMessageCount;
         player.handler.obtainMessage(11, messages).sendToTarget();
      }

   }

   // Waits until the internal player has processed the sent messages.
   public final void sendMessagesBlocking(QueuedMessage... messages) {
      InternalPlayer player = this.internalPlayer;
      synchronized(player) {
         if(!player.released) {
            // The number taken is the count before the increment. For example, the first message
            // gets 0, and the wait ends once processedMessageCount reaches 1.
            int messageNumber = player.sentMessageCount++;
            player.handler.obtainMessage(11, messages).sendToTarget();
            while(player.processedMessageCount <= messageNumber) {
               try {
                  // wait() releases the player's monitor, so the loop can only wake up through a
                  // notify on this same player object.
                  player.wait();
               } catch(InterruptedException e) {
                  // An interrupt is recorded again on the thread and the loop keeps waiting, so
                  // interrupting does not end the blocking call.
                  Thread.currentThread().interrupt();
               }
            }
         }
      }
   }

   public final long getBufferedPosition() {
      if(this.timeline.isEmpty() || this.pendingSeekCount > 0) {
         return this.contentPositionMs;
      } else {
         this.timeline.getPeriod(this.playbackInfo.index, this.period, false);
         long periodOffsetMs = TimeUnits.toMillis(this.period.offsetUs);
         return TimeUnits.toMillis(this.playbackInfo.bufferedPositionUs) + periodOffsetMs;
      }
   }

   public final void setPlayWhenReady(boolean playWhenReady) {
      // Setting the value it already has sends no message and notifies no listener.
      if(this.playWhenReady != playWhenReady) {
         this.playWhenReady = playWhenReady;
         // Message 1 carries the new flag as 1 or 0 in its first argument.
         this.internalPlayer.handler.obtainMessage(1, playWhenReady?1:0, 0).sendToTarget();

         for(PlayerEventListener listener : this.listeners) {
            // Listeners receive the cached playbackState, not a freshly queried one.
            listener.onPlayerStateChanged(playWhenReady, this.playbackState);
         }
      }

   }

   public final long getDuration() {
      if(this.timeline.isEmpty()) {
         // An empty timeline gives C.TIME_UNSET rather than 0.
         return C.TIME_UNSET;
      } else {
         // The window is chosen by getCurrentWindowIndex, so during pending seeks the stored index
         // is used.
         long durationUs = this.timeline.getWindow(this.getCurrentWindowIndex(), this.periodWindow).durationUs;
         return TimeUnits.toMillis(durationUs);
      }
   }

   public final int getCurrentWindowIndex() {
      if(!this.timeline.isEmpty() && this.pendingSeekCount <= 0) {
         return this.timeline.getPeriod(this.playbackInfo.index, this.period, false).windowIndex;
      }
      return this.currentWindowIndex;
   }
}
