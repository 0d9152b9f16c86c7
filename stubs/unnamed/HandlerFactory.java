// Stand-in for the ads SDK's URL-handler signal task: lets the code compile and run; it collects no signal.
package unnamed;

import java.util.concurrent.Callable;

public class HandlerFactory implements Callable<AdResponse> {
    public HandlerFactory(Object source) {
    }

    /** No signal is collected: the response is empty. */
    @Override
    public AdResponse call() {
        return new AdResponse();
    }
}
