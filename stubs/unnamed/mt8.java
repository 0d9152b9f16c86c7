// Stand-in for Firebase's component factory: lets the code compile and run; no Firebase component registry runs here.
package unnamed;

public interface mt8 {
    Object a(ComponentContainer container);
}
