// Stand-in for the ads SDK's remote-callback holder: lets the code compile and run; holds no callback, as no remote service answers.
package unnamed;

public class CallbackHolder {
    public ResultListener callback;
}
