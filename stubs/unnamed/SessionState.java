// Stand-in for an ads/analytics SDK type the code only passes around: lets the code compile and run; does nothing.
package unnamed;

public class SessionState extends Presenter {
}
