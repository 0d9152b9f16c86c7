/*
 * Groups listener sets by event kind, each entry pairing a listener with the Executor it is to be
 * called on, plus an optional thread pool. Builder starts every set empty, its add methods wrap a
 * listener and executor in an ExecutorTask and return the builder for chaining, and build() passes
 * the builder's sets to the private constructor.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Holds sets of listeners, each paired with the executor it is notified on.
 */
public class EventListenersConfig
{
	public final Set<ExecutorTask<AdViewListener>> adViewListeners;
	public final Set<ExecutorTask<AppEventCallback>> paidEventListeners;
	public final Set<ExecutorTask<AppEventListener>> contentListeners;
	public final Set<ExecutorTask<Timer>> adapterListeners;
	public final Set<ExecutorTask<ToolSource>> videoListeners;
	public final Set<ExecutorTask<Mail>> rewardListeners;
	public final Set<ExecutorTask<LifecycleListener3>> adListeners;
	public final Set<ExecutorTask<Notifier>> appListeners;
	public final Set<ExecutorTask<ComponentCallbacksListener>> inAppListeners;
	public final Set<ExecutorTask<Hook>> nativeListeners;
	public final Set<ExecutorTask<PlaybackListener>> playbackListeners;
	public final Set<ExecutorTask<Sink>> errorListeners;
	public final Set<ListenerEntry<EventListener>> listeners;

	/**
	 * Null unless the builder's threadPool field was set before build().
	 */
	@Nullable
	public final ThreadPool threadPool;
	public SubscriptionController subscriptionController;
	public AdSignalsListener mainController;

	/**
	 * The config keeps the builder's own Set objects, so adding through the builder after build()
	 * also changes the built config; subscriptionController and mainController are not set here
	 * and stay null until assigned.
	 */
	private EventListenersConfig(EventListenersConfig.Builder Builder)
	{
		this.contentListeners = Builder.contentListeners;
		this.videoListeners = Builder.videoListeners;
		this.rewardListeners = Builder.rewardListeners;
		this.adListeners = Builder.adListeners;
		this.inAppListeners = Builder.inAppListeners;
		this.playbackListeners = Builder.playbackListeners;
		this.errorListeners = Builder.errorListeners;
		this.adViewListeners = Builder.adViewListeners;
		this.paidEventListeners = Builder.paidEventListeners;
		this.adapterListeners = Builder.adapterListeners;
		this.threadPool = Builder.threadPool;
		this.nativeListeners = Builder.nativeListeners;
		this.appListeners = Builder.appListeners;
		this.listeners = Builder.listeners;

	}

	/**
	 * Sets that have no add method here, and threadPool, are filled by writing the builder's
	 * public fields directly.
	 */
	public static final class Builder
	{
		public Set<ExecutorTask<Timer>> adapterListeners = new HashSet<>();
		public Set<ExecutorTask<AppEventListener>> contentListeners = new HashSet<>();

		public Set<ExecutorTask<ToolSource>> videoListeners = new HashSet<>();
		public Set<ExecutorTask<LifecycleListener3>> adListeners = new HashSet<>();
		public Set<ExecutorTask<Mail>> rewardListeners = new HashSet<>();
		public Set<ExecutorTask<Notifier>> appListeners = new HashSet<>();
		public Set<ExecutorTask<ComponentCallbacksListener>> inAppListeners = new HashSet<>();
		public Set<ExecutorTask<Hook>> nativeListeners = new HashSet<>();
		public Set<ExecutorTask<PlaybackListener>> playbackListeners = new HashSet<>();
		public Set<ExecutorTask<Sink>> errorListeners = new HashSet<>();
		public Set<ExecutorTask<AdViewListener>> adViewListeners = new HashSet<>();
		public Set<ExecutorTask<AppEventCallback>> paidEventListeners = new HashSet<>();
		public Set<ListenerEntry<EventListener>> listeners = new HashSet<>();
		public ThreadPool threadPool;

		/**
		 * Each call adds a new ExecutorTask; whether a repeated listener and executor pair is kept
		 * once depends on ExecutorTask's equality, since the set is a HashSet.
		 */
		public final Builder addContentListener(AppEventListener listener, Executor executor)
		{
			this.contentListeners.add(new ExecutorTask<>(listener, executor));
			return this;
		}

		public final Builder addVideoListener(ToolSource listener, Executor executor)
		{
			this.videoListeners.add(new ExecutorTask<>(listener, executor));
			return this;
		}

		public final Builder addAdListener(LifecycleListener3 listener, Executor executor)
		{
			this.adListeners.add(new ExecutorTask<>(listener, executor));
			return this;
		}

		public final Builder addInAppListener(ComponentCallbacksListener listener, Executor executor)
		{
			this.inAppListeners.add(new ExecutorTask<>(listener, executor));
			return this;
		}

		public final Builder addPlaybackListener(PlaybackListener listener, Executor executor)
		{
			this.playbackListeners.add(new ExecutorTask<>(listener, executor));
			return this;
		}

		public final Builder addPaidEventListener(AppEventCallback listener, Executor executor)
		{
			this.paidEventListeners.add(new ExecutorTask<>(listener, executor));
			return this;
		}

		/**
		 * Can be called more than once; every config built from one builder shares the same sets.
		 */
		public final EventListenersConfig build()
		{
			return new EventListenersConfig(this);
		}
	}
}
