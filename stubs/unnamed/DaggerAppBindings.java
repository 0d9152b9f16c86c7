// Stand-in for the ads SDK's root component: lets the code compile and run; it provides no ad piece.
package unnamed;

public class DaggerAppBindings extends ConfigStore {
}
