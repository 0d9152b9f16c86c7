package unnamed;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends ComponentSetupException {
    public DependencyCycleException(List<ComponentSpec<?>> cyclicDependencies) {
        super(MathStringHelpers.newBuilderWithString("Dependency cycle detected: ").append(Arrays.toString(cyclicDependencies.toArray())).toString());
    }
}
