// Stand-in for the ads SDK's loaded-ad component (its controller and result): lets the code compile and run; no ad loads.
package unnamed;

public interface AdComponent {
    Object getController();

    Object getResult();
}
