// Stand-in for the ads SDK's root component: lets the code compile and run; it builds no ad request.
package unnamed;

public class ConfigStore {
    public LoaderRequest newRequest() {
        return new LoaderRequest();
    }
}
