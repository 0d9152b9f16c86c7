/*
 * Named source that passes its error code and name unchanged to its base.
 */
package unnamed;

public class NamedSourceHolder extends NamedSourceBase {
   public NamedSourceHolder(ErrorCode code, String name) {
      super(code, name);
   }
}
