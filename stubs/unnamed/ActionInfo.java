// Stand-in for the ads SDK's description of the action behind an ad dialog: lets the code compile and run; holds nothing.
package unnamed;

public final class ActionInfo {
}
