/*
 * Ad listener that routes callbacks to four collaborators. Started and closed become onStart and
 * onDestroy on the lifecycle listener set; rewarded and completed go to the reward dispatcher;
 * loaded and error go to the policy; opened goes to the session. The remaining callbacks have
 * empty bodies.
 */
package unnamed;

import android.os.Bundle;

public final class ServiceCallbackAdapter extends AdListenerStub {
   public final Session2 dataHandler;
   public final RewardDispatcher chatHandler;
   public final ObservableSet<LifecycleListener3> eventHandler;
   public final Policy appController;

   @Override
   public final void onInitialized(ObjectHandle handle) {
   }

   @Override
   public final void onExtrasChanged(Bundle extras) {
   }

   @Override
   public final void onClosed(ObjectHandle handle) {
      this.eventHandler.dispatch(LifecycleListener3::onDestroy);
   }

   @Override
   public final void onRewarded(ObjectHandle handle, RewardPayload payload) {
      // The reward payload is wrapped in a RewardEvent before dispatch.
      this.chatHandler.dispatch(new RewardEvent(payload));
   }

   @Override
   public final void onLeftApplication(ObjectHandle handle) {
   }

   @Override
   public final void onStarted(ObjectHandle handle) {
      this.eventHandler.dispatch(LifecycleListener3::onStart);
   }

   @Override
   public final void onLoaded(ObjectHandle handle) {
      this.appController.notifyLoaded();
   }

   @Override
   public final void onError(ObjectHandle handle) {
      // Errors are reported as FailureType.OTHER and carry no detail from the handle.
      this.appController.notifyFailed(FailureType.OTHER);
   }

   @Override
   public final void onInitFailed(ObjectHandle handle, int code) {
   }

   @Override
   public final void onOpened(ObjectHandle handle) {
      this.dataHandler.dispatch(ToolSource::onOpen);
   }

   @Override
   public final void onLoadFailed(ObjectHandle handle, int code) {
   }

   @Override
   public final void onCompleted(ObjectHandle handle) {
      this.chatHandler.notifyCompleted();
   }

   /**
    * The parameter order differs from the field order: controller goes to appController, session
    * to dataHandler, events to eventHandler and rewards to chatHandler.
    */
   public ServiceCallbackAdapter(Policy controller, Session2 session, ObservableSet<LifecycleListener3> events, RewardDispatcher rewards) {
      this.appController = controller;
      this.dataHandler = session;
      this.eventHandler = events;
      this.chatHandler = rewards;
   }
}
