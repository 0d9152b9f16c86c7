// Stand-in for the ads SDK's listener that a latch waits on: lets the code compile and run; no ad request waits.
package unnamed;

import java.util.concurrent.CountDownLatch;

public class LatchListener {
    public final CountDownLatch latch = new CountDownLatch(1);
}
