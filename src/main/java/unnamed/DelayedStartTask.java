/*
 * On execute, takes the controller, handler and connection from its context and posts a
 * DelayedRunnable built from them to AdUtils.mainHandler.
 */
package unnamed;

public final class DelayedStartTask implements PendingAction {
  public final DelayedStartContext context;

  public DelayedStartTask(DelayedStartContext context) {
	  this.context = context;
  }

  @Override
  public final void execute() {
	  // The values are read when execute runs, not when the task is built.
	  StartController controller = context.controller;
	  ConnectionHandler handler = context.handler;
	  ServiceConnectionInfo connection = context.connection;
	  // runs the follow-up on the main thread after ten seconds
	  AdUtils.mainHandler.postDelayed(new DelayedRunnable(controller, handler, connection), 10000);
  }
}
