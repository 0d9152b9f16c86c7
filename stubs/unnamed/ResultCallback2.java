// Stand-in for Play services measurement's result receiver: lets the code compile and run; receives nothing.
package unnamed;

public class ResultCallback2 {
}
