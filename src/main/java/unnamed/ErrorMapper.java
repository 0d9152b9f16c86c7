package unnamed;

/** Maps a failure to an immediately completed result built from the holder's timeout. */
public final class ErrorMapper implements AsyncResultFunction {
  public final ErrorConfig holder;

  public ErrorMapper(ErrorConfig holder) {
    this.holder = holder;
  }

  @Override
  public final ResultFuture apply(Object error) {
    // The error is ignored; every failure maps to the same timeout value.
    return FutureUtils.immediateFuture(new TimeWriter(holder.timeout));
  }
}
