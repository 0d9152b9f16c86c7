// Stand-in for the ads SDK's request pool settings: lets the code compile and run; pools nothing.
package unnamed;

public class Pool {
}
