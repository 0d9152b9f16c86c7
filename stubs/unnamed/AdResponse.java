// Stand-in for an ads SDK signal/response: lets the code compile and run; it writes nothing into the ad request.
package unnamed;

public class AdResponse implements BundleWriter<Object> {
    @Override
    public void accept(Object request) {
    }
}
