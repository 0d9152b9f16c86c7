// Stand-in for a Play-services result parcelable (read by ResultCreator): lets the code compile and run; only holds the values read.
package unnamed;

public final class ResultData {
    public final int first;
    public final int second;
    public final int third;
    public final String firstString;
    public final String secondString;

    public ResultData(int first, int second, int third, String firstString, String secondString) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.firstString = firstString;
        this.secondString = secondString;
    }
}
