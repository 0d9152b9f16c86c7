// Stand-in for the measurement service's app-instance-id result receiver (a binder): lets the code compile and run; no id ever arrives.
package unnamed;

public class AppIdTask {
    public void setResult(String appInstanceId) {
    }
}
