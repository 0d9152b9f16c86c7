/*
 * Thrown with a message that names every component in the cycle, formatted by Arrays.toString,
 * e.g. "Dependency cycle detected: [A, B]".
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.DependencyException;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {
    public DependencyCycleException(List<Component<?>> cyclicDependencies) {
        super(MathStringHelpers.newBuilderWithString("Dependency cycle detected: ").append(Arrays.toString(cyclicDependencies.toArray())).toString());
    }
}
