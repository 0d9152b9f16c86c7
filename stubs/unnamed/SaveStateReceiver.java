// Stand-in for the measurement service's save-state result receiver (a binder): lets the code compile and run; receives nothing.
package unnamed;

public class SaveStateReceiver {
}
