/*
 * A message holding zzc, a version in zzd and a list zze of longs read by index. l dispatches on a
 * method number through the tt7.a table. Depending on the entry, it returns a new message, a
 * builder, a k08 descriptor, the shared default instance, a lazily built parser, the byte 1 or
 * null. The default instance is created and registered in oy7.zzd during class initialization.
 */
package unnamed;

public final class RecordMessage extends oy7<RecordMessage, RecordMessage.Builder> implements zz7 {
  public static final RecordMessage DEFAULT_INSTANCE;
  public static volatile f08<RecordMessage> parser;
  public int zzc;
  public int zzd;
  public wy7 zze;

  public RecordMessage() {
    this.zze = mz7.e;
  }

  @Override
  public final Object l(int method, Object arg0, Object arg1) {
    // method is 1-based and is mapped through tt7.a, so the cases below are entries of that table,
    // not the raw argument.
    switch (tt7.a[method - 1]) {
      case 1:
        return new RecordMessage();
      case 2:
        return new Builder(null);
      case 3:
        return new k08(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        // Double-checked locking on the volatile parser. The first read skips the lock once a
        // parser exists, and the recheck inside the lock ensures only one parser is built and
        // published.
        f08<RecordMessage> result = parser;
        if (result == null) {
          synchronized (RecordMessage.class) {
            result = parser;
            if (result == null) {
              result = new oy7.a<>(DEFAULT_INSTANCE);
              parser = result;
            }
          }
        }
        return result;
      case 6:
        return (byte) 1;
      case 7:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * Casts zze to mz7 and calls list.g(i) before reading the raw long at c[i].
   */
  public final long getItemValue(int i) {
    wy7 values = this.zze;
    mz7 list = (mz7) values;
    list.g(i);
    return list.c[i];
  }

  public final int getVersion() {
    return this.zzd;
  }

  public final int getItemCount() {
    return this.zze.size();
  }

  static {
    // Registers the default instance under its class during class initialization, before any
    // Builder can use DEFAULT_INSTANCE.
    RecordMessage instance = new RecordMessage();
    DEFAULT_INSTANCE = instance;
    oy7.zzd.put(RecordMessage.class, instance);
  }

  public static final class Builder extends oy7.b<RecordMessage, Builder> implements zz7 {
    public Builder() {
      super(RecordMessage.DEFAULT_INSTANCE);
    }

    /**
     * Ignores its argument and delegates to the no-argument constructor. Case 2 of l passes null
     * here.
     */
    public Builder(tt7 e) {
      this();
    }

  }
}
