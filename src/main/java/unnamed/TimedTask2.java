/*
 * A Runnable holding an owner, a name and start and end times. run only checks that the owner's
 * config is set, and throwing null raises a NullPointerException when it is not.
 */
package unnamed;

public final class TimedTask2 implements Runnable {
	public final TaskOwner owner;
	public final String name;
	public final long startMillis;
	public final long endMillis;

	@Override
	public final void run() {
		if (this.owner.config == null) {
			throw null;
		}
	}

	public TimedTask2(TaskOwner owner, String name, long startMillis, long endMillis) {
		this.owner = owner;
		this.name = name;
		this.startMillis = startMillis;
		this.endMillis = endMillis;
	}
}
