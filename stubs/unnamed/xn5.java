// Stand-in for the ads SDK's mediation adapter slot (adapter name, adapter wrapper, listener): lets the code compile and run; no ad loads.
package unnamed;

public class xn5 {
    public String a;
    public Object b;
    public Object c;
}
