/*
 * Steps several PlaybackCursors together as one, taking uniform and arity from the first cursor.
 * isSet and isValid compare each cursor's width with a running parity that starts at arity and
 * drops to the lowest width found. They record in hit and advance which cursors are set and which
 * move next, and move index past unset cursors. The smallest non-negative y position and the
 * largest version are computed once and cached.
 */
package unnamed;

public class UnionCursor extends CombinedCursor {
	public int maxValue;
	public int minValue;
	public boolean rangeCached;

	public boolean uniform;
	public int arity;

	public UnionCursor(PlaybackCursor[] cursors, Condition condition,
					   EvalContext output) {
		super(cursors, condition, output);
		uniform = this.cursors[0].isSingleIndex();
		arity = this.cursors[0].getSize();
		rangeCached = false;
	}

	/**
	 * Carries the cached range into the copy, so the copy need not refresh it.
	 */
	public UnionCursor(UnionCursor other, EvalContext context) {
		super(other.copyCursors(context), other.condition.withContext(context), context);
		value = other.value;
		uniform = other.uniform;
		arity = other.arity;

		if (other.rangeCached) {
			rangeCached = true;
			minValue = other.minValue;
			maxValue = other.maxValue;
		} else {
			rangeCached = false;
		}
	}

	public UnionCursor(PlaybackCursor[] cursors, Condition condition, EvalContext context, Value value) {
		super(cursors, condition, context);
		this.value = value;
		uniform = this.cursors[0].isSingleIndex();
		arity = this.cursors[0].getSize();
		rangeCached = false;
	}

	@Override
	public int getSize() {
		return arity;
	}

	@Override
	public int getGroupCount() {
		// A uniform cursor reports maxValue here and minValue from getEndIndex; a non-uniform one
		// reports them from getPosition and getFlags, and 0 here.
		if (!uniform)
			return 0;
		if (!rangeCached) {
			refreshRange();
		}
		return maxValue;
	}

	@Override
	public int getIndex() {
		return uniform ? 1 : arity;
	}

	@Override
	public int getJumpCount() {
		return uniform ? arity : 1;
	}

	/**
	 * Returns the cached field without refreshing, so it reads 0 before the first refresh.
	 */
	@Override
	public int getVersion() {
		return maxValue;
	}


	@Override
	public PlaybackCursor subset(int index) {
		if (uniform)
			return this;
		return new SingleLeafCursor(getItem(0, index));
	}

	@Override
	public PlaybackCursor withFilter(EvalContext context) {
		return new UnionCursor(this, context);
	}


	@Override
	public PlaybackCursor withIndex(int i) {
		if (uniform) {
			return new SingleLeafCursor(getItem(i, 0));
		}
		return this;
	}

	@Override
	public int getFlags() {
		if (uniform)
			return 0;
		if (!rangeCached) {
			refreshRange();
		}
		return minValue;
	}

	@Override
	public boolean isExpanded() {
		return !uniform;
	}

	@Override
	public boolean isInRange(int x, int y) {
		// Tests y for a non-uniform cursor and x for a uniform one.
		return isSet(!uniform ? y : x);
	}

	@Override
	public boolean isActive() {
		return rangeCached;
	}

	@Override
	public int getEndIndex() {
		if (!uniform)
			return 0;
		if (!rangeCached) {
			refreshRange();
		}

		return minValue;
	}

	@Override
	public int getYPosition() {
		return minValue;
	}

	@Override
	public int getPosition() {
		if (uniform)
			return 0;
		if (!rangeCached) {
			refreshRange();
		}
		return maxValue;
	}

	@Override
	public boolean isSingleIndex() {
		return uniform;
	}


	@Override
	public boolean isSet(int y) {
		int parity;
		// When the cursor at index already sits at width y, the answer is true and the flags are
		// left unchanged.
		if (this.index < cursors.length) {
			PlaybackCursor cursor = cursors[this.index];
			if (y == cursor.getWidth()) {
				return true;
			}
		}
		currentCursor = null;
		parity = arity;
		index = 0;
		// Example with arity 10 and set cursors of widths 12, 8 and 9: the first is ahead and
		// stays, the second lowers parity to 8 and moves index to 1, and the third is ahead. Only
		// cursor 1 advances.
		for (int i = 0; i < cursors.length; i++) {
			PlaybackCursor cursor = cursors[i];
			if (cursor.isSet(y)) {
				hit[i] = true;
				int rel = cursor.getWidth() - parity;
				if (rel > 0) {
					// this cursor is too far ahead
					advance[i] = false;
				} else {
					advance[i] = true;
					if (rel < 0) {
						// this cursor is behind, adjust parity ...
						parity += rel;
						// and advance
						if (index < i) {
							do {
								advance[index] = false;
							} while (++index != i);
						}
					}
				}
			} else {
				hit[i] = false;
				advance[i] = false;
				if (index == i) {
					++index;
				}
			}
		}
		return (index < cursors.length);
	}

	// smallest non-negative y position and largest version over all cursors
	public final void refreshRange() {
		rangeCached = true;
		PlaybackCursor cursor = cursors[0];
		minValue = cursor.getYPosition();
		maxValue = cursor.getVersion();
		for (int i = 1; i < cursors.length; ++i) {
			cursor = cursors[i];
			// A negative running minimum is replaced by the next cursor's value: y positions -1, 5
			// and 3 give 5, then 3.
			if (minValue < 0) {
				minValue = cursor.getYPosition();
			} else {
				int cursorYPosition = cursor.getYPosition();
				if (cursorYPosition > -1 && cursorYPosition < minValue) {
					minValue = cursorYPosition;
				}
			}
			maxValue = Math.max(maxValue, cursor.getVersion());
		}
	}

	@Override
	public boolean isValid() {
		// A pending jump is consumed first: the result is whether that cursor was hit and is set
		// at its own width.
		if (jumpIndex > -1) {
			PlaybackCursor jumpCursor = cursors[jumpIndex];
			boolean wasHit = hit[jumpIndex];
			jumpIndex = -1;
			return wasHit && isSet(jumpCursor.getWidth());
		}
		currentCursor = null;
		int parity = arity;
		index = 0;
		for (int i = 0; i < cursors.length; ++i) {
			PlaybackCursor cursor = cursors[i];
			// Advancing cursors move forward; one that runs out loses both hit and advance.
			if (advance[i]) {
				if (cursor.isValid()) {
					int width = cursor.getWidth();
					int rel = width - parity;
					if (rel > 0) {
						// this cursor is too far ahead
						advance[i] = false;
					} else if (rel < 0) {
						// this cursor is behind, adjust parity ...
						parity += rel;
						// and advance
						if (index < i) {
							do {
								advance[index] = false;
							} while (++index != i);
						}
					}

				} else {
					hit[i] = false;
					advance[i] = false;
					if (index == i) {
						++index;
					}
				}
			} else if (hit[i]) {
				int rel = cursor.getWidth() - parity;
				if (rel == 0) {
					advance[i] = true;
				} else if (rel < 0) {
					advance[i] = true;
					parity += rel;
					if (index < i) {
						do {
							advance[index] = false;
						} while (++index != i);
					}
				}
			} else {
				if (index == i) {
					++index;
				}
			}
		}
		return (index < cursors.length);
	}


	@Override
	public PlaybackCursor getView(EvalContext context) {
		// Refreshing first lets both the view descriptor and the copy carry the range.
		if (!rangeCached) {
			refreshRange();
		}

		CellView descriptor = new LinearCellView(this, value, minValue, maxValue, arity, uniform);
		PlaybackCursor copy = new UnionCursor(this, context);
		return new ViewCursor(copy, descriptor, context);
	}
}
