// Stand-in for Firebase's component factory: lets the code compile and run; no Firebase component registry runs here.
package unnamed;

public interface FirebaseComponentFactory {
    Object create(ComponentContainer container);
}
