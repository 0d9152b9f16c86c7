// Stand-in for the ads SDK's ad component module (the ad's view, web view and listener set): lets the code compile and run; builds no ad.
package unnamed;

import android.view.View;

import java.util.Set;

public abstract class BaseComponentBuilder {
    public final Object value;
    public final ComponentDependencies dependency;

    public BaseComponentBuilder(View view, Object value, ComponentDependencies dependency, ComponentImplementation implementation) {
        this.value = value;
        this.dependency = dependency;
    }

    public abstract ListenerGroup createListenerGroup(Set<ExecutorTask<ComponentCallbacksListener>> providers);
}
