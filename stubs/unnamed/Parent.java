// Stand-in for the ads SDK's chainable native-ad listener bridge: lets the code compile and run; no native ad calls it.
package unnamed;

public interface Parent {
    void setParent(Parent parent);

    void addListener(Listener listener);

    void attachCallbacks(ErrorDetails error);
}
