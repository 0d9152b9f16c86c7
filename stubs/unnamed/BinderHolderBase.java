// Stand-in for the Play-services binder holder base: lets the code compile and run; binds nothing.
package unnamed;

public abstract class BinderHolderBase {
}
