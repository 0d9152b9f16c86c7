// Stand-in for the ads SDK's request-id counter: lets the code compile and run; counts ids from 1.
package unnamed;

import java.math.BigInteger;

public class SequenceCounter {
    public BigInteger next = BigInteger.ONE;
    public String last = "0";
}
