// Stand-in for the ads SDK's script host (a web view taking JavaScript interfaces): lets the code compile and run; no ad script runs.
package unnamed;

public interface ScriptHost {
    void addJavascriptInterface(String objectName, ScriptInterface object);
}
