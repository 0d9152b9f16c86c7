// Stand-in for the ads SDK's mediated-ad component factory: lets the code compile and run; its components load no ad.
package unnamed;

public class ComponentFactory {
    public AdComponent create(AdapterLoadParams params, ListenerModule listeners) {
        return new DefaultAdComponent();
    }
}
