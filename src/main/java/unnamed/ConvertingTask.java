/*
 * Converts an input into an output of type O through a connection from the executor. apply casts
 * its input and passes it to convert. convert gets a connection, registers a task callback and an
 * error handler on it, and returns the settable future that both callbacks receive.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ConvertingTask<I, O> implements AsyncFunction {

  public final ClientConnector executor;
  public final String name;
  public final InputConverter<I> inputConverter;
  public final OutputConverter<O> outputConverter;

  public ConvertingTask(ClientConnector executor, String name, InputConverter<I> inputConverter, OutputConverter<O> outputConverter) {
    this.executor = executor;
    this.name = name;
    this.inputConverter = inputConverter;
    this.outputConverter = outputConverter;
  }

  @Override
  public final ResultFuture apply(@Nullable Object input) {
    // The cast is unchecked, so the input's type is not verified here.
    return convert((I) input);
  }

  public final ResultFuture<O> convert(I input) {
    // This future is returned at once; it only gets a value through the two callbacks that hold
    // it.
    SettableResult<O> resultFuture = new SettableResult<>();
    ConnectionHandle connection = executor.getConnection();
    connection.addCallbacks(
        new ConvertingTaskCallback(this, connection, input, resultFuture),
        new ConnectionErrorHandler(resultFuture, connection)
    );
    return resultFuture;
  }
}
