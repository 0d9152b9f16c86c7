// Stand-in for the ads SDK's chained-listener parent: lets the code compile and run; does nothing.
package unnamed;

public interface Parent {
    void setParent(Parent parent);
}
