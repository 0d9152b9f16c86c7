// Stand-in for the ads SDK's reference to its ad service component: lets the code compile and run; refers to no service.
package unnamed;

public interface ServiceRef {
}
