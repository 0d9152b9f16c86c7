// Stand-in for the ads SDK's step that makes the normalize call's input from the request settings: lets the code compile and run; no ads task graph runs it, so it makes an empty input.
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public final class SourceStep implements ObjectFunction {
    public SourceStep(SessionSource session, Bundle settings) {
    }

    @Override
    public Object apply(Object input) {
        return new JSONObject();
    }
}
