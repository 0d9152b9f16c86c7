// Stand-in for the ads SDK's custom-rendered ad view callback base: lets the code compile and run; no custom-rendered ad loads.
package unnamed;

public abstract class ViewCallbackBase {
    public abstract void attachView(ObjectWrapper wrapped);

    public abstract void forwardEvent(ErrorInfo error);

    public abstract void showText(String text);
}
