/*
 * Provider that builds a new RequestTimer on each get call, pairing the current clock, timing hub
 * and locale with a fresh sequence id. The id comes from the hub's shared SequenceCounter. Its
 * next value is read and advanced while holding the counter's lock, so concurrent calls through
 * this method get distinct ids.
 */
package unnamed;

import javax.inject.Provider;
import java.math.BigInteger;

public final class SequenceIdFactory
  implements Provider<Object>
{
  public final Provider<Clock> sessionProvider;
  public final Provider<TimingHub> counterProvider;
  public final Provider<AdRequestParameters> localeProvider;
  
  public SequenceIdFactory(Provider<Clock> sessionProvider, Provider<TimingHub> counterProvider, Provider<AdRequestParameters> localeProvider)
  {
    this.sessionProvider = sessionProvider;
    this.counterProvider = counterProvider;
    this.localeProvider = localeProvider;
  }
  
  @Override
  public final Object get()
  {
    Clock session = sessionProvider.get();
    TimingHub counter = counterProvider.get();
    String locale = localeProvider.get().locale;
    SequenceCounter sequence = counter.idGenerator;
    String sequenceId;
    // Example: with next at 7, the id is "7", next becomes 8 and last becomes "7".
    synchronized (sequence) {
      sequenceId = sequence.next.toString();
      sequence.next = sequence.next.add(BigInteger.ONE);
      sequence.last = sequenceId;
    }
    RequestTimer timer = new RequestTimer(session, counter, sequenceId, locale);
    Preconditions.checkNotNull(timer, "Cannot return null from a non-@Nullable @Provides method");
    return timer;
  }
}
