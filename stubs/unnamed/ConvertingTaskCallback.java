// Stand-in for the ads SDK's JS function call on a ready engine: lets the code compile and run; no engine is ever ready, and the call would fail.
package unnamed;

public final class ConvertingTaskCallback implements ResultCallback4<AdInstance> {
    public final ConvertingTask<?, ?> task;
    public final ConnectionHandle connection;
    public final Object input;
    public final ResultFuture<?> result;

    public ConvertingTaskCallback(ConvertingTask<?, ?> task, ConnectionHandle connection, Object input, ResultFuture<?> result) {
        this.task = task;
        this.connection = connection;
        this.input = input;
        this.result = result;
    }

    @Override
    public void onResult(AdInstance engine) {
        result.setException(new IllegalStateException("no ads JS engine for " + task.name));
    }
}
