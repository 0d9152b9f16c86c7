// Stand-in for the ads SDK's signal result (the results and extras handed back to the remote caller): lets the code compile and run; no signals are collected, so none is made.
package unnamed;

public class ResultBundle {
    public Object primary;
    public Object secondary;
    public Object extra;
}
