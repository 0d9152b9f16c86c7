/*
 * Runs one named handler method with string arguments as a background task. Each instance adds
 * itself to the shared task registry as soon as it is constructed, before execute runs. After the
 * call it posts an InvokeCompleteRunnable to the main handler.
 */
package unnamed;

public final class AsyncInvokeTask extends BackgroundTask {

    public final AdConnector connector;

    public final MethodHandler handler;

    public final String methodName;

    public final String[] methodArgs;

    public AsyncInvokeTask(AdConnector connector, MethodHandler handler, String methodName, String[] methodArgs) {
        super();
        this.connector = connector;
        this.handler = handler;
        this.methodName = methodName;
        this.methodArgs = methodArgs;

        AppComponents.instance.taskRegistry.tasks.add(this);
    }

    @Override
    public final void execute() {
        try {
            this.handler.invokeMethod(methodName, methodArgs);
        } finally {
            // Posting from the finally block means the completion runnable is queued even when
            // invokeMethod throws.
            AdUtils.mainHandler.post(new InvokeCompleteRunnable(this));
        }
    }
}
