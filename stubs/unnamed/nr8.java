// Stand-in for a Play-services task: lets the code compile and run; no Play-services task runs.
package unnamed;

public class nr8<T> {
}
