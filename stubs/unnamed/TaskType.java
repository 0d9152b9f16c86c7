// Stand-in for the ads SDK's task names of its web view set-up: lets the code compile and run; no ads task runs.
package unnamed;

public enum TaskType {
    WEBVIEW_COOKIE
}
