/*
 * Evaluates the formula cells of a range by turning cell contents into Steps. A FixedStep holds a
 * constant, a ComputedStep re-evaluates its expression and caches the value under the cell's
 * packed key, and the link steps first mark and evaluate the cells that the expression depends on.
 * A StepListener walks the cells the sheet finds in the range: it fills the per-column steps from
 * the first row and the current step from each row's first column. applyStep then builds these
 * into layer states in the settings cache before storing each cell's result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class LayoutPlanner extends RangeBoundedReader {
	/**
	 * Step that always yields the empty value.
	 */
	public Step defaultStep;
	public Step currentStep;
	/**
	 * Indexed by column offset from lastColIndex: with lastColIndex 2, the cell in column 5 uses
	 * steps[3].
	 */
	public Step[] steps;

	public StepListener listener;
	public RenderStateTracker pendingA;
	public RenderStateTracker pendingB;
	public HashMap mapB;
	public LinkResolver resolverB;
	public HashMap mapA;
	public LinkResolver resolverA;
	public HashMap ownerCallbacks;
	/**
	 * Bumped before each marking pass. markLinked writes it into slot 0 of a key's link array and
	 * skips arrays that already hold it, so each key's links are followed once per pass.
	 */
	public long stamp = 0xFF;

	public LayoutPlanner(FormulaCellValue rangeRef, EvalContext context) {
		super(rangeRef, context);
		defaultStep = new FixedStep(EmptyValue.INSTANCE);
		LinkLayout layout = rangeRef.getLinkInfo();
		steps = new Step[layout.table.getMaxIndex() + 1];
		Arrays.fill(steps, 0, steps.length, defaultStep);
		currentStep = defaultStep;
		HashMap map;
		// Each bound that is present gets its own tracker, dependency map and resolver; an absent
		// bound leaves all three null.
		if (hasLowerBound) {
			pendingA = new RenderStateTracker();
			mapA = map = new HashMap();
			resolverA = new LinkResolver(context.anchorKey,
					layout.lowerA, layout.upperA, output, map);
		} else {
			pendingA = null;
			mapA = null;
			resolverA = null;
		}

		if (hasUpperBound) {
			pendingB = new RenderStateTracker();
			mapB = map = new HashMap();
			resolverB = new LinkResolver(context.anchorKey,
					layout.lowerB, layout.upperB, output, map);
		} else {
			pendingB = null;
			mapB = null;
			resolverB = null;
		}
		ownerCallbacks = new HashMap();
		listener = new StepListener(this);
	}


	/**
	 * Finds the cell stored under key k, using sheetOf for the sheet and slotOf for the slot, and
	 * evaluates it in a fresh child of the planner's output switched to that sheet. Keys mapped to
	 * NONE are skipped.
	 */
	public static void resolveLink(LayoutPlanner planner, long k, HashMap map) {
		Object v = map.get(k);
		if (v == LinkResolver.NONE) {
			return;
		}
		WorkbookSheet classInfo = planner.output.settings.classes.lookup(FormulaCellValue.sheetOf(k));
		CellBlockStore store = classInfo.holder.store;
		FormulaCellValue cell = store.cells[FormulaCellValue.slotOf(k)];
		EvalContext context = new EvalContext(planner.output);
		if (context.current != classInfo) {
			context.setCurrent(classInfo);
		}
		cell.evaluate(context);
	}


	/**
	 * Runs one pass for rangeRef. When not ready, a pending planner scans the range and then calls
	 * the callbacks collected by markLinked, while one with nothing pending just syncs to
	 * rangeRef. When ready, the work runs in a child context and output and currentStep are
	 * restored afterwards. The overrides present at entry are saved first.
	 */
	@Override
	public void initialize(FormulaCellValue rangeRef) {
		Object[] values = null;
		Object[] keys = null;
		// the current overrides are saved here and put back at the end
		if (output.settings.tracking) {
			values = new Object[output.settings.overrides.size()];
			keys = new Object[values.length];
			int j = 0;
			for (Iterator it = output.settings.overrides.keySet().iterator(); it.hasNext(); ) {
				keys[j] = it.next();
				values[j] = output.settings.overrides.get(keys[j]);
				j++;
			}
		}
		if (ready) {
			EvalContext frame = output;
			Step savedStep = currentStep;
			output = new EvalContext(frame);
			if (pending) {
				pending = false;
				// The listener's last row and column become the resume point; accept returns true
				// when it reaches that cell again.
				lastRow = listener.lastCode;
				lastCol = listener.lastValue;
				listener = new StepListener(listener);
				output.sheet.findCellInRange(range, range.lastCol, range.lastRow, listener, true, true);

			} else {
				syncTo(rangeRef);
				--remaining;
			}
			output = frame;
			currentStep = savedStep;
		} else {
			if (pending) {
				CellRange bounds = CellRange.copyOf(range);
				// The scan starts one row and one column before the range: first row 4 and first
				// column 2 start it at row 3, column 1.
				int row = (--bounds.firstRow);
				int col = (--bounds.firstColumn);
				output.sheet.findCellInRange(bounds, col, row, listener, false, false);
				for (Iterator it = ownerCallbacks.keySet().iterator(); it.hasNext(); ) {
					long ownerRef = ((Long) it.next()).longValue();
					CellCallback callback = (CellCallback) ownerCallbacks.get(Long.valueOf(ownerRef));
					CellBlockStore store = output.settings.classes.lookup(FormulaCellValue.sheetOf(ownerRef)).holder.store;
					FormulaCellValue cell = store.cells[FormulaCellValue.slotOf(ownerRef)];
					callback.apply(cell);
				}
			} else {
				ready = true;
				syncTo(rangeRef);
				ready = false;
				--remaining;
			}

		}
		// Overrides added during the pass are dropped. If tracking was off at entry and was
		// switched on during the pass, nothing was saved, so tracking is turned off again instead
		// of restoring.
		if (output.settings.tracking) {
			output.settings.overrides.clear();
			if (keys == null) {
				output.settings.tracking = false;
			} else {
				for (int i = 0; i < keys.length; ++i) {
					output.settings.overrides.put(keys[i], values[i]);
				}
			}
		}
	}

	/**
	 * Turns one cell into a Step. Non-formula cells become FixedSteps at once. A kind-5 cell's
	 * formula is converted to a Value in a child context, then walked once per present bound to
	 * collect the nodes that depend on links, while the resolver captures the linked keys.
	 */
	public final Step buildStep(int row, Cell cl) {
		// only kind 5 holds a cell reference that has to be evaluated
		if (cl.kind != 5) {
			return new FixedStep(CanvasUtil.wrapValue(cl.kind, cl.value));
		}
		EvalContext ctx = output;

		output = new EvalContext(ctx);

		FormulaCellValue rangeRef = (FormulaCellValue) cl.value;
		output.bind(rangeRef);
		Value s = rangeRef.toValue(output);

		ArrayList refs = new ArrayList(8);
		long[] linksA = null;
		long[] linksB = null;
		if (hasLowerBound) {
			resolverA.beginCapture();
			resolverA.context = output;
			if (collectLinks(s, pendingA, refs, 0, resolverA)) {
				linksA = resolverA.endCapture();
			}
			resolverA.context = ctx;
		}

		if (hasUpperBound) {
			resolverB.beginCapture();
			resolverB.context = output;
			// Passing refs.size() as count makes this pass reuse the nodes already collected for
			// the lower bound instead of adding them twice.
			if (collectLinks(s, pendingB, refs, refs.size(), resolverB)) {
				linksB = resolverB.endCapture();
			}
			resolverB.context = ctx;
		}
		output = ctx;

		// With no dependent nodes the value is computed once now and frozen.
		if (refs.size() < 1) {
			return new FixedStep(s.evaluateValue(output));
		}

		// ComputedStep.build caches the value under this key, made from the anchor key, the row
		// and the cell index.
		long itemRef = CellHandle.packKey(output.anchorKey,
				row, cl.index);
		Value[] children = new Value[refs.size()];
		for (int i = 0; i < children.length; ++i) {
			children[i] = (Value) refs.get(i);
		}

		final Step step;
		// Both link sets give a DualLinkStep, only the lower set a MapLinkStep, only the upper set
		// a LinkStep, and neither a plain ComputedStep.
		if (linksA != null) {
			if (linksB != null) {
				step = new DualLinkStep(s, itemRef, children, linksA, linksB);
			} else {
				step = new MapLinkStep(s, itemRef, children, linksA);
			}
		} else if (linksB != null) {
			step = new LinkStep(s, itemRef, children, linksB);
		} else {
			step = new ComputedStep(s, itemRef, children);
		}
		return step;
	}

	/**
	 * Registers one callback per key and sets flag 3 on the cell. It then recurses into the keys
	 * in the cell's link array unless slot 0 already holds the current stamp. For example, links
	 * {old, k1, k2} gets the stamp and visits k1 and k2, and a cycle that leads back to k stops
	 * there.
	 */
	public final void markLinked(long k, HashMap map) {
		WorkbookSheet classInfo = output.settings.classes.lookup(FormulaCellValue.sheetOf(k));
		CellBlockStore store = classInfo.holder.store;
		FormulaCellValue cell = store.cells[FormulaCellValue.slotOf(k)];

		if (!ownerCallbacks.containsKey(Long.valueOf(k))) {
			ownerCallbacks.put(Long.valueOf(k), new CellCallback(cell));
		}
		cell.setFlag((byte) 3);
		Object o = map.get(Long.valueOf(k));
		if (o != LinkResolver.NONE &&
				o != LinkResolver.PENDING) {
			long[] links = (long[]) o;
			// links[0] holds the stamp of the last visit, the rest are linked keys
			if (links[0] != stamp) {
				links[0] = stamp;
				for (int i = 1; i < links.length; ++i) {
					markLinked(links[i], map);
				}
			}
		}
	}

	/**
	 * With count 0, s is appended unchecked. Otherwise a node with a set cache has it cleared and
	 * is appended, and any other node is skipped if it already sits among the first count entries.
	 */
	public final void addUnique(Value s, ArrayList all, int count) {
		if (count > 0) {
			if (s.getCache() != null) {
				s.setCache(null);
			} else {
				for (int i = 0; i < count; ++i) {
					if (all.get(i) == s) {
						return;
					}
				}
			}
		}
		all.add(s);
		all.size();
	}

	/**
	 * Walks the expression below rv and returns true when any part depends on a link the matcher
	 * accepts. Each node on the path to such a link is added after its children. Nodes matching
	 * nothing get markCache(false).
	 */
	public final boolean collectLinks(Value rv, RenderStateTracker tracker, ArrayList all, int count, ExpressionMatcher matcher) {
		boolean collected = false;
		StoredReference dependency;
		switch (rv.getKind()) {
			case 4:
				AbstractPathNode expr = (AbstractPathNode) rv;
				if (expr.isDynamic()) {
					collected = collectLinks(((ExprNode) rv).operand, tracker, all, count, matcher);
					if (collected) {
						addUnique(rv, all, count);
						return true;
					}
				} else {
					BinaryExpr bin = (BinaryExpr) rv;
					collected = collectLinks(bin.left, tracker, all, count, matcher);
					// The call comes before ||, so the right side is walked even when the left
					// already matched.
					collected = collectLinks(bin.right, tracker, all, count, matcher) || collected;
					if (collected) {
						addUnique(rv, all, count);
						return true;
					}
				}
				break;
			case 8:
				FormulaCellNode proxy = (FormulaCellNode) rv;
				dependency = proxy.ref;
				ExternSheetRef area = dependency.getArea();
				// fast check if a cell links to itself
				if ((dependency.isLocal()) &&
						(area == null || area == output.owner) &&
						dependency.ownerId == matcher.ownerId &&
						(dependency.slotId & 16383) ==
								matcher.slotId) {
					// Mask 16383 keeps the low 14 bits of slotId. A self reference caches the
					// tracker on the node and counts as linked without entering the list.
					rv.setCache(tracker);
					return true;
				}
				if (matcher.matchNode(dependency)) {
					addUnique(rv, all, count);
					return true;
				} else {
					break;
				}
			case 6:
				FunctionNode fn = (FunctionNode) rv;
				if (fn.args != null) {
					for (Value arg : fn.args) {
						if (collectLinks(arg, tracker, all, count, matcher)) {
							collected = true;
						}
					}
					if (collected) {
						addUnique(rv, all, count);
						return true;
					}
				}
				// Function kinds 63, 74 and 464 count as linked even when none of their arguments
				// does.
				int kind = fn.func.getKind();
				if ((kind == 63) ||
						kind == 74 ||
						(kind == 464)) {
					addUnique(rv, all, count);
					return true;
				}
				break;
		}
		// A node that the earlier pass collected, found among the first count entries, still
		// counts as linked.
		if (count > 0) {
			for (int i = 0; i < count; ++i) {
				if (all.get(i) == rv) {
					return true;
				}
			}
		}
		rv.markCache(false);
		return false;
	}

	/**
	 * If the listener last saw another row, the current step is rebuilt from r's stored row. On
	 * the same row, only the upper layer state is published again.
	 */
	public final void syncTo(FormulaCellValue r) {
		if (listener.lastCode != r.row) {
			updateFromMap(output.sheet.rowTable.cursors.forRow(r.row));
		} else {
			output.settings.putCache(upperBoundPos, pendingB.layerState);
		}
		applyStep(r);
	}

	/**
	 * The row's cell at lastColIndex becomes the current step, or the default step if it is
	 * absent. With an upper bound or spansBoth, that step's value, or the empty value, becomes the
	 * upper layer state.
	 */
	public final void updateFromMap(StoredRow cursor) {
		int index = cursor.findIndex(lastColIndex);
		if (index > -1) {
			Cell cell = cursor.readCell(index, new Cell(), 5);
			currentStep = buildStep(cursor.getRow(), cell);
			if (spansBoth || hasUpperBound) {
				pendingB.layerState = currentStep.build(this);
				output.settings.putCache(upperBoundPos, pendingB.layerState);
			}
		} else {
			currentStep = defaultStep;
			if (spansBoth || hasUpperBound) {
				EmptyValue empty = EmptyValue.INSTANCE;
				pendingB.layerState = empty;
				output.settings.putCache(upperBoundPos, empty);
			}
		}
	}

	/**
	 * The lower layer state, taken from the column step, is stored at lowerBoundPos before the
	 * result step is built. The result step is steps[0] when spanning both bounds, currentStep
	 * with only a lower bound, and the column step otherwise.
	 */
	public final void applyStep(FormulaCellValue r) {
		final Step s;
		if (spansBoth) {
			pendingA.layerState = steps[r.col - lastColIndex].build(this);
			output.settings.putCache(lowerBoundPos,
					pendingA.layerState);
			s = steps[0];
		} else if (hasLowerBound) {
			output.row = r.row;
			pendingA.layerState =
					steps[r.col - lastColIndex].build(this);
			output.settings.putCache(lowerBoundPos,
					pendingA.layerState);
			s = currentStep;
		} else {
			output.column = r.col;
			s = steps[r.col - lastColIndex];
		}
		Value result = s.build(this);

		r.storeResult(result, output);
		--remaining;
	}

	public class DualLinkStep extends ComputedStep {
		public long[] linksB;
		public long[] linksA;

		@Override
		public void linkAll(LayoutPlanner planner) {
			// All linked cells in both maps are marked, recursively, before any of them is
			// evaluated.
			++planner.stamp;
			for (int i = 0; i < linksA.length; ++i) {
				planner.markLinked(linksA[i], planner.mapA);
			}
			for (int i = 0; i < linksB.length; ++i) {
				planner.markLinked(linksB[i], planner.mapB);
			}
			++planner.stamp;
			for (int i = 0; i < linksA.length; ++i) {
				resolveLink(planner, linksA[i], planner.mapA);
			}
			for (int i = 0; i < linksB.length; ++i) {
				resolveLink(planner, linksB[i], planner.mapB);
			}
		}

		public DualLinkStep(Value s, long k, Value[] children, long[] linksA, long[] linksB) {
			super(s, k, children);
			this.linksA = linksA;
			this.linksB = linksB;
		}
	}

	public class LinkStep extends ComputedStep {
		public long[] links;

		@Override
		public void linkAll(LayoutPlanner planner) {
			++planner.stamp;
			for (int i = 0; i < links.length; ++i) {
				planner.markLinked(links[i], planner.mapB);
			}
			++planner.stamp;
			for (int i = 0; i < links.length; ++i) {
				resolveLink(planner, links[i], planner.mapB);
			}
		}

		public LinkStep(Value s, long key, Value[] children, long[] links) {
			super(s, key, children);
			this.links = links;
		}
	}

	public class MapLinkStep extends ComputedStep {
		public long[] links;

		@Override
		public void linkAll(LayoutPlanner planner) {
			++planner.stamp;
			for (int i = 0; i < links.length; ++i) {
				planner.markLinked(links[i], planner.mapA);
			}
			++planner.stamp;
			for (int i = 0; i < links.length; ++i) {
				resolveLink(planner, links[i], planner.mapA);
			}
		}

		public MapLinkStep(Value s, long key, Value[] children, long[] links) {
			super(s, key, children);
			this.links = links;
		}
	}

	public class ComputedStep extends Step {
		public Value[] children;
		public long key;

		public ComputedStep(Value node, long key, Value[] children) {
			super(node);
			this.key = key;
			this.children = children;
		}

		@Override
		public Value build(LayoutPlanner planner) {
			// The dependent nodes' caches are cleared so that evaluation recomputes them after
			// linkAll has run.
			if (children != null) {
				for (int i = 0; i < children.length; ++i) {
					children[i].setCache(null);
				}
			}
			linkAll(planner);
			Value s = node.evaluateValue(planner.output);
			planner.output.settings.putCache(key, s);
			return s;
		}

		@Override
		public boolean isFixed() {
			return false;
		}

		public void linkAll(LayoutPlanner planner) {
		}
	}

	/**
	 * Returns its node unchanged; isFixed true lets StepListener mark a fixed first step dirty and
	 * copy its value into later formula cells.
	 */
	public class FixedStep extends Step {
		public FixedStep(Value n) {
			super(n);
		}

		@Override
		public Value build(LayoutPlanner planner) {
			return node;
		}

		@Override
		public boolean isFixed() {
			return true;
		}
	}

	public abstract class Step {
		public Value node;

		public Step(Value node) {
			this.node = node;
		}

		public abstract Value build(LayoutPlanner planner);

		public abstract boolean isFixed();
	}

	public class StepListener implements Accumulator {
		public Cell scratch = new Cell();
		public boolean stable = true;
		public boolean pending = true;
		public int lastCode;
		public int lastValue;
		public LayoutPlanner owner;

		/**
		 * Called for each cell the scan finds. The first cell decides the mode: if it is at
		 * lastRowIndex and lastColIndex, spansBoth builds steps[0] from it; otherwise stable ends,
		 * and pending ends too when the row differs. Later first-row cells fill the column steps,
		 * each new row resets the current step, and formula cells outside the first column are
		 * applied.
		 */
		@Override
		public boolean accept(StoredRow cursor, int cellIndex) {
			Cell cell = cursor.readCell(cellIndex, scratch, 5);
			int row = cursor.getRow();
			short col = (short) (lastValue = cell.index);
			if (row == owner.lastRow &&
					col == owner.lastCol) {
				return true;
			}
			if (stable) {
				if (row != owner.lastRowIndex) {
					stable = false;
					pending = false;
					if (owner.spansBoth) owner.dirty = true;
				} else if (lastValue != owner.lastColIndex) {
					stable = false;
					if (owner.spansBoth) owner.dirty = true;
				}
				if (stable) {
					if (owner.spansBoth) {
						owner.steps[0] = owner.buildStep(row, cell);
						owner.dirty = owner.steps[0].isFixed();
					}
					stable = false;
					return false;
				}
			}
			// When dirty, each formula cell takes steps[0]'s value directly.
			if (owner.dirty) {
				if (cell.kind == 5) {
					FormulaCellValue rv = (FormulaCellValue) cell.value;
					rv.storeValue(owner.steps[0].build(owner), owner.output);
				}
				return false;
			}

			// While pending, first-row cells fill steps by column offset; the first cell of
			// another row ends this phase.
			if (pending) {
				if (row == owner.lastRowIndex) {
					owner.steps[lastValue - owner.lastColIndex] =
							owner.buildStep(row, cell);
					return false;
				} else {
					pending = false;
				}
			}

			if (row != lastCode) {
				lastCode = row;
				// The row's first-column cell supplies the current step and is not applied as a
				// result.
				if (lastValue == owner.lastColIndex) {
					owner.currentStep =
							owner.buildStep(row, cell);
					if (owner.spansBoth || owner.hasUpperBound) {
						owner.pendingB.layerState = owner.currentStep.build(owner);
						owner.output.settings.putCache(owner.upperBoundPos, owner.pendingB.layerState);
					}
					return false;
				}

				if (owner.lastRow > -1) {
					owner.updateFromMap(cursor);
				} else {
					owner.currentStep = owner.defaultStep;
					if (owner.spansBoth || owner.hasUpperBound) {
						EmptyValue empty = EmptyValue.INSTANCE;
						owner.pendingB.layerState = empty;
						owner.output.settings.putCache(owner.upperBoundPos, empty);
					}
				}
			}
			if (cell.kind == 5 && lastValue != owner.lastColIndex) {
				owner.applyStep(((FormulaCellValue) cell.value));
			}
			return false;
		}

		public StepListener(StepListener listener) {
			this.lastCode = listener.lastCode;
			this.lastValue = listener.lastValue;
			this.stable = listener.stable;
			this.pending = listener.pending;
			this.owner = listener.owner;
		}

		public StepListener(LayoutPlanner planner) {
			lastCode = planner.lastRowIndex;
			owner = planner;
		}
	}
}
