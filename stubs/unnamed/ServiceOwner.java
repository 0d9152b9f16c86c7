// Stand-in for Play services measurement's service connection holder: lets the code compile and run; connects to nothing.
package unnamed;

public class ServiceOwner {
    public boolean connecting;
    public ServiceClient client;
}
