// Stand-in for the ads SDK's mediation listener that takes the load's result holder: lets the code compile and run.
package unnamed;

public interface ResultHolderSetter {
    void setResultHolder(AdResultHolder holder);
}
