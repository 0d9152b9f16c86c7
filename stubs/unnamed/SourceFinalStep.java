// Stand-in for the ads SDK's step that reads the normalized response: lets the code compile and run; no ads task graph runs it, so it gives an empty response.
package unnamed;

public final class SourceFinalStep implements ObjectFunction {
    public SourceFinalStep(SessionSource session) {
    }

    @Override
    public Object apply(Object normalized) {
        return new AdServerResponse();
    }
}
