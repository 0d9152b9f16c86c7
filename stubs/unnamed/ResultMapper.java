// Stand-in for the ads SDK's ad-request step that maps one value to the next: lets the code compile and run; no ad request is built.
package unnamed;

public interface ResultMapper extends ObjectFunction {
}
