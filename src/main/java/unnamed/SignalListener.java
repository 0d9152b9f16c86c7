/*
 * Registers a SignalHandler and unregisters a SignalReceiver.
 */
package unnamed;

public interface SignalListener {
   void addListener(SignalHandler handler);

   void removeListener(SignalReceiver receiver);
}
