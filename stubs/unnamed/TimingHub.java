// Stand-in for the ads SDK's request timing hub: lets the code compile and run; records nothing.
package unnamed;

public class TimingHub {
    public final SequenceCounter idGenerator = new SequenceCounter();
}
