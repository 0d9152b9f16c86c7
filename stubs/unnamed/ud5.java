// Stand-in for the ads SDK's factory of rendered-ad tasks: lets the code compile and run; no ad loads.
package unnamed;

public class ud5 {
    public rd5 e(wu4 request, td5 renderer) {
        return new to4();
    }
}
