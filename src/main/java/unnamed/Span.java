package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A range between a start and an end position carrying a value, usable in
 * sorted collections.
 *
 * Equality uses the value's equals(), or the array contents for byte[] values.
 */
public abstract class Span<T extends Span<T>> implements Comparable, Cloneable {
	/**
	 * Shared by every Span subclass.
	 */
	public static final Logger log = LoggerFactory.getLogger(Span.class);

	public int start;

	public int end;

	public Object value;

	/**
	 * Creates a Span over the given start/end and value.
	 */
	public Span(int start, int end, Object value) {
		this.start = start;
		this.end = end;
		this.value = value;

		// clamp a negative start and an end lying before the start
		if (this.start < 0) {
			this.start = 0;
		}

		if (this.end < this.start) {
			this.end = this.start;
		}
	}

	/**
	 * Return a Span with the same end and start and value
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone() copies fields shallowly, so the clone shares the same value object.
		Span<T> v = (Span<T>) super.clone();

		return v;
	}

	/**
	 * Compares by end position only (the higher is the greater).
	 *
	 * @param o An Object instance of the same class
	 *
	 * @return -1 if this < o, 0 if equal, 1 if > o
	 *
	 * @exception ClassCastException If o is not an instance of the same class
	 */
	public int compareTo(final Object o) {
		final int thatEnd = ((Span) o).getEnd();

		// Spans with the same end compare as 0 whatever their starts or values are, so a sorted
		// set keeps only one of them.
		return (this.end == thatEnd) ? 0 : ((this.end < thatEnd) ? (-1) : (1));
	}

	public int getStart() {
		return this.start;
	}

	/**
	 * Tests if this span has the same start/end as o.
	 *
	 * @param o An Object instance of the same class
	 *
	 * @return true only if this Span covers the same interval: value is not
	 *         considered.
	 */
	public boolean matchesRange(final Object o) {
		Span other = (Span) o;

		return (other.getStart() == this.start) && (other.getEnd() == this.end);
	}

	/**
	 * @param o An Object instance of the same class
	 *
	 * @return true only if this and s are the same interval and their values
	 *         respond true to equals
	 */
	@Override
	public boolean equals(final Object o) {
		if (this.matchesRange(o)) {
			final Object thatValue = ((Span) o).value;

			// Arrays use identity for equals(), so byte[] values are compared by content instead.
			if ((thatValue instanceof byte[]) && (this.value instanceof byte[])) {
				return Arrays.equals((byte[]) thatValue, (byte[]) this.value);
			} else {
				// This span's value must be non-null here.
				return this.value.equals(thatValue);
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// End is not mixed in, and the value must be non-null.
		return (this.start * 31) + ((this.value instanceof byte[]) ? Arrays.hashCode((byte[]) this.value) : this.value.hashCode());
	}

	/**
	 * Return the end position.
	 */
	public int getEnd() {
		return this.end;
	}

	/**
	 * A Comparator comparing only Span starts.
	 */
	public static final class StartComparator implements java.util.Comparator {
		/**
		 * Stateless, so this one instance can be shared.
		 */
		static public StartComparator byStart = new StartComparator();

		public int compare(final Object a, final Object b) {
			final Span as = (Span) a;
			final Span bs = (Span) b;
			final int aStart = as.getStart();
			final int bStart = bs.getStart();

			return (aStart < bStart) ? (-1) : ((aStart == bStart) ? 0 : (1));
		}
	}

	/**
	 * A Comparator comparing only Span ends.
	 */
	public static final class EndComparator implements java.util.Comparator {
		static public EndComparator byEnd = new EndComparator();

		public int compare(final Object a, final Object b) {
			final Span as = (Span) a;
			final Span bs = (Span) b;
			final int aEnd = as.getEnd();
			final int bEnd = bs.getEnd();

			return (aEnd < bEnd) ? (-1) : ((aEnd == bEnd) ? 0 : (1));
		}
	}
}
