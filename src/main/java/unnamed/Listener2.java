package unnamed;

import com.airbnb.lottie.LottieListener;

/** Told a task's value (or its failure): lottie's task listener. */
public interface Listener2<T> extends LottieListener<T> {
}
