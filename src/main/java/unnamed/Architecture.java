/*
 * Lists CPU architectures, each tied to a fixed integer that the EnumResolver getNumber method
 * returns.
 */
package unnamed;

public enum Architecture implements EnumResolver {
  UNSUPPORTED(0),
  ARM7(2),
  X86(4),
  ARM64(5),
  X86_64(6),
  UNKNOWN(999);

  public final int number;

  Architecture(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    return this.number;
  }

  /**
   * Prints as <class@hash number=N name=NAME>, for example <unnamed.Architecture@1b6d3586 number=5
   * name=ARM64>. The hex part comes from the identity hash, so it changes from run to run.
   */
  @Override
  public final String toString() {
    String className = getClass().getName();
    int value = this.number;
    String str = name();
    int hash = System.identityHashCode(this);
    StringBuilder builder = new StringBuilder();
    builder.append("<");
    builder.append(className);
    builder.append('@');
    builder.append(Integer.toHexString(hash));
    builder.append(" number=");
    builder.append(value);
    builder.append(" name=");
    builder.append(str);
    builder.append(">");
    return builder.toString();
  }
}
