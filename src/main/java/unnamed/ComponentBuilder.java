/*
 * Component builder bound to a view, passing null as the base class's second argument;
 * createListenerGroup returns an empty group whatever providers it is given.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;

public final class ComponentBuilder extends BaseComponentBuilder {
  public ComponentBuilder(View view, ComponentDependencies dependencies,
      ComponentImplementation implementations) {
    super(view, null, dependencies, implementations);
  }

  @Override
  public final ListenerGroup createListenerGroup(Set<ExecutorTask<ComponentCallbacksListener>> providers) {
    return new ListenerGroup(Collections.emptySet());
  }
}
