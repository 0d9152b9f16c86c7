package unnamed;

public final class BinderHolder extends BinderHolderBase {
   public final HolderTarget wrapped;

   public BinderHolder(HolderTarget target) {
      this.wrapped = target;
   }
}
