/*
 * Decides whether formula code refers, directly or through nested code and ranges, to cells that a
 * subclass accepts. matchSequence walks the code and hands each reference to matchNode. matchNode
 * checks single cells through matchOne and evaluates ranges through the context's evaluator, which
 * calls back into matchAt for each row; both pass type 5 cells to onMatch. The flags matched and
 * inRecursion are shared across these nested calls and are saved and restored around each
 * evaluation. Range results are memoized per index and range in memo, and subclasses must also be
 * MatchScope, since matchNode casts this to it.
 */
package unnamed;

import java.util.HashMap;

public abstract class ExpressionMatcher implements Accumulator {

    public EvalContext context;
    /**
     * Set while evaluating a range that contains the starting cell at the starting index, so
     * matchAt can recognise the walk arriving back at that cell.
     */
    public boolean inRecursion = false;
    /**
     * The index, owner and slot of the cell the match started from; a reference back to that cell
     * counts as a match instead of being followed again.
     */
    public int startIndex;
    public int ownerId;
    public int slotId;

    /**
     * Reused holder for readCell and readAt, so each read overwrites it; matchOne also stores the
     * slot in its column.
     */
    public Cell scratchValue = new Cell();

    public HashMap groupIndex;
    /**
     * Maps "index!formatted range" keys to MemoEntry objects; an entry is added before its range
     * is evaluated.
     */
    public HashMap memo;
    /**
     * Becomes true once anything matched; matchNode clears it before an evaluation and reads it
     * afterwards to learn that evaluation's own result.
     */
    public boolean matched = false;

    public ExpressionMatcher(int startIndex, int ownerId, int slotId, EvalContext context, HashMap groupIndex) {
        this.startIndex = startIndex;
        this.ownerId = ownerId;
        this.slotId = slotId;
        this.context = context;
        this.groupIndex = groupIndex;
        // Adds an entry under the empty key with 0 only when the shared map lacks one, leaving an
        // existing entry untouched.
        if (!groupIndex.containsKey(""))groupIndex.put("",0);
        memo = new HashMap();
    }

    /**
     * Called by the evaluator for each row of a range; a row whose cell is not type 5 never
     * matches.
     */
    @Override
    public boolean matchAt(StoredRow c, int rowIndex) {
        Cell v = c.readCell(rowIndex, scratchValue);
        if (v.type!=5)return false;
        // Arriving at the starting cell while inRecursion counts as matched but returns false and
        // clears the flag, so the cycle is not followed further.
        if (inRecursion && c.getOwnerId()==this.ownerId && c.getSlot(rowIndex)==this.slotId) {
            inRecursion = false;
            this.matched = true;
            return false;
        }
        // The index passed on is the one matchNode selected before starting this evaluation.
        boolean res = onMatch(context.currentIndex,(FormulaCellValue) v.value);
        if (res) {
            this.matched = true;
            return true;
        }
        return false;
    }

    /**
     * Checks one reference and returns whether it matched, setting matched too. With foreign
     * BranchInfo, equal minIndex and maxIndex give one index, while unequal ones set cc to -1 and
     * every index between them is tried, e.g. 2 to 5 tries four indices. Without such info, or
     * when it is the active owner, the current index is used.
     */
    public boolean matchNode(StoredReference nd) {
        boolean passed = false;
        BranchInfo cd = nd.getInfo();
        int cc = context.currentIndex;
        int opRange = context.opcodes.rangeOp;
        if (cd!=null && cd!=context.activeOwner) {
            int opcode = cd.kind & 0xFFFF;
            // Any other kind of BranchInfo makes the reference fail without being looked at.
            if (opcode!=opRange)return false;
            if (cd.minIndex==cd.maxIndex)cc = cd.minIndex & 0xFFFF;
            else cc = -1;
        }
        // Saved so the selected index can be put back before returning.
        int calc = context.currentIndex;
        if (cc > -1) {
            if (nd.isSimple()) {
                // A direct reference to the starting cell at the starting index is a match by
                // itself, returned before matched is set.
                if (cc==startIndex && nd.ownerId==this.ownerId && (nd.slotBits & 0x3FFF) == this.slotId) {
                    return true;
                }
                passed = matchOne(cc,nd.ownerId,nd.slotBits & 0x3FFF);
            }
            else {

                CellRange templat = nd.getRange();

                // results are memoized per index and range
                String key = cc + "!" + CellFormatter.format(templat.firstRow,templat.lastRow,templat.firstColumn,templat.lastColumn);

                Object groupLabel2 = this.memo.get(key);
                MemoEntry found = null;
                if (groupLabel2!=null) found = (MemoEntry) groupLabel2;
                else {
                    // Without an exact key, an entry for the same index whose range relates to
                    // this one may be reused.
                    found = findMemo(cc,templat);
                }
                if (found!=null) {
                    // A finished entry replays its stored value, through applyAlternative when its
                    // pattern matches this range and applyResult otherwise. An unfinished entry,
                    // still under evaluation or evaluated without a match, fails without
                    // evaluating again, which stops endless recursion.
                    if (found.done) {
                        matched = true;
                        if (found.value!=null) {
                            if (found.pattern.matchesPattern(templat))applyAlternative(found.value);
                            else applyResult(found.value,templat);
                        }
                        return true;
                    } else return false;
                }
                boolean preRecursion = this.inRecursion;
                // Registered before evaluation, so a reference back to this range during the
                // evaluation finds it unfinished.
                found = new MemoEntry(cc,templat);
                this.memo.put(key,found);
                MatchScope me = ((MatchScope)this);
                int length = me.frameIndex;
                BranchFrame[] depth = me.frames;
                BranchFrame own = depth[length];
                // The current frame's slot is captured before evaluating and handed to transform
                // afterwards.
                Integer slot = own.slot;

                if (cc!=(context.currentIndex))context.selectIndex(cc);
                // When the range at the starting index contains the starting cell, it is evaluated
                // with inRecursion set and counts as passed whatever the evaluation finds.
                boolean gr = (cc==(startIndex) && templat.contains(this.ownerId, this.slotId));
                if (gr) {
                    this.inRecursion = true;
                    context.evaluator.evaluate(templat, templat.firstRow, templat.lastRow, this,false,false);
                    passed = true;
                }
                else {
                    this.inRecursion = false;
                    // matched is cleared so it reflects only this evaluation, then set again if it
                    // was true before.
                    boolean globalAll = matched;
                    this.matched = false;
                    context.evaluator.evaluate(templat, templat.firstRow, templat.lastRow, this,false,false);
                    passed = matched;
                    if (globalAll)matched = true;
                }
                this.inRecursion = preRecursion;
                // Once cleared, findMemo may also reuse this entry for a relationTo result of 3.
                found.fresh = false;
                if (passed) {
                    found.done = true;
                    found.value = transform(slot);
                }
            }
        } else {
            // The whole span of indices is checked, using the low 16 bits of each bound.
            int myStart = cd.minIndex & 0xFFFF;
            int targetEnd = cd.maxIndex & 0xFFFF;
            if (nd.isSimple()) {
                // When the reference is the starting cell and the span covers startIndex, that
                // index passes without a lookup and the rest go through matchOne; the loop never
                // stops at the first pass.
                if (nd.ownerId==this.ownerId && (nd.slotBits & 0x3FFF) == this.slotId && startIndex>=myStart && startIndex<=targetEnd) {
                    for (int j = myStart; j <= targetEnd; j++) {
                        if (j==startIndex) passed = true;
                        else if (matchOne(j,nd.ownerId,nd.slotBits & 0x3FFF)) {
                            passed = true;
                        }
                    }
                }
                else {
                    for (int j = myStart; j <= targetEnd; j++) {
                        if (matchOne(j,nd.ownerId,nd.slotBits & 0x3FFF)) {
                            passed = true;
                        }
                    }
                }
            }
            else {
                // Both flags are cleared before the loop and put back after it. matched is also set
                // again below if any index passes.
                boolean outerMatched = this.matched;
                boolean outerRecursion = this.inRecursion;
                this.matched = false;
                this.inRecursion = false;
                CellRange templat = nd.getRange();

                // The range part of the key is built once; each index is prefixed to it inside the
                // loop.
                String key = CellFormatter.format(templat.firstRow,templat.lastRow,templat.firstColumn,templat.lastColumn);
                boolean gr = (templat.contains(this.ownerId, this.slotId) && startIndex>=myStart && startIndex<=targetEnd);
                passed = false;
                for (int j = myStart; j <= targetEnd; j++) {
                    int slotJ = j;
                    String key2 = slotJ + "!" + key;

                    Object groupLabel2 = this.memo.get(key2);
                    MemoEntry found2 = null;
                    if (groupLabel2!=null) found2 = (MemoEntry) groupLabel2;

                    if (found2==null) {
                        found2 = findMemo(slotJ,templat);
                    }
                    if (found2!=null) {
                        // A finished entry counts as a pass after replaying its value; an
                        // unfinished one is skipped for this index.
                        if (found2.done) {
                            if (found2.value!=null) {
                                if (found2.pattern.matchesPattern(templat))applyAlternative(found2.value);
                                else applyResult(found2.value,templat);
                            }
                            passed = true;
                            continue;
                        } else continue;
                    }

                    found2 = new MemoEntry(slotJ,templat);
                    this.memo.put(key2,found2);
                    MatchScope me = ((MatchScope)this);
                    int length = me.frameIndex;
                    BranchFrame[] depth = me.frames;
                    BranchFrame own = depth[length];
                    Integer slot = own.slot;

                    // Each index saves matched and clears it, so the check after evaluation sees
                    // only this index's result.
                    boolean globalAll = matched;
                    this.matched = false;
                    if (slotJ!=(context.currentIndex))context.selectIndex(slotJ);
                    // At the starting index, a range containing the starting cell passes
                    // regardless of what the evaluation finds.
                    if (gr && slotJ==startIndex) {
                        this.inRecursion = true;
                        context.evaluator.evaluate(templat, templat.firstRow, templat.lastRow, this,false,false);
                        this.inRecursion = false;
                        this.matched = true;
                    }
                    else context.evaluator.evaluate(templat, templat.firstRow, templat.lastRow, this,false,false);
                    found2.fresh = false;
                    if (matched) {

                        found2.done = true;
                        found2.value = transform(slot);
                    } else {
                        // restore parent match
                        if (globalAll)matched = true;
                        continue;
                    }
                    passed = true;

                }
                if (outerMatched)matched = true;
                this.inRecursion = outerRecursion;
            }
        }
        // Puts back the index that was current on entry, so the caller's evaluation carries on at
        // its own index.
        if (context.currentIndex!=(calc)) {
            context.selectIndex(calc);
        }
        if (passed)matched = true;
        return passed;
    }

    /**
     * Looks up the sheet entry at index in directOp's table, which must be a WorkbookSheet, and
     * reads the cell for ownerId with column i; a missing cell or one that is not type 5 fails,
     * otherwise onMatch decides.
     */
    public final boolean matchOne(int index, int ownerId, int i) {
        Cell bs = null;
        this.scratchValue.column = (short) i;
        Cell pt = ((WorkbookSheet) context.opcodes.directOp.table.get(index)).descriptor.reader.table.readAt(ownerId,scratchValue,4);
        if (pt!=null)bs = pt;
        if (bs==null)return false;
        if (bs.type==5) {
            return onMatch(index,(FormulaCellValue) bs.value);
        }
        return false;
    }

    /**
     * Walks the code, following references into nested code and matching each cell or area
     * reference (StoredReference). It returns true if any reference matched.
     */
    public boolean matchSequence(BaseCodeReader c) {
        boolean work = false;
        while (c.hasMore()) {
            boolean passed = false;
            switch (c.peek()) {

                case 35: case 99: case 67: {
                    ExpressionReference frm = c.readIndexed(context.opcodes.indirectOp);
                    MiniTable mm = frm.state;
                    // Nested code whose state is of the direct kind is skipped; other nested code
                    // is walked by a fresh reader over its range.
                    if (mm.matchesKind(context.opcodes.directOp))continue;
                    BaseCodeReader k = context.newReader();
                    k.setRange(mm.range,0,-1);
                    passed = this.matchSequence(k);
                    break;
                }
                case 57: case 121: case 89: {
                    ExpressionReference frm = c.readIndexedRelative(context.opcodes.indirectOp);
                    // References with a positive relativeIndex are skipped and leave passed
                    // unchanged.
                    if (frm.relativeIndex > 0)continue;
                    MiniTable mm = frm.state;
                    if (mm.matchesKind(context.opcodes.directOp))continue;
                    BaseCodeReader k = context.newReader();
                    k.setRange(mm.range,0,-1);
                    passed = this.matchSequence(k);
                    break;
                }
                // Each of these groups reads a reference in its own encoding and passes it to
                // matchNode.
                case 68: case 100: case 36: {
                    StoredReference o = c.readTarget(context);
                    passed = this.matchNode(o);
                    break;
                }
                case 37: case 101: case 69: {
                    StoredReference o = c.readTargetOffset(context);
                    passed = this.matchNode(o);
                    break;
                }
                case 45: case 109: case 77: {
                    StoredReference o = c.readTargetIndirect(context);
                    passed = this.matchNode(o);
                    break;
                }
                case 59: case 123: case 91: {
                    StoredReference o = c.readTargetList(context);
                    passed = this.matchNode(o);
                    break;
                }
                case 44: case 108: case 76: {
                    StoredReference o = c.readTargetWide(context);
                    passed = this.matchNode(o);
                    break;
                }
                case 58: case 90: case 122: {
                    StoredReference o = c.readTargetCount(context);
                    passed = this.matchNode(o);
                    break;
                }
                default:
                    // Unknown codes are skipped; when skip fails, the walk stops and returns what
                    // has matched so far.
                    if (!c.skip())return work;
            }
            // work stays true once any entry passed; the walk never stops early.
            if (passed)work = true;
        }
        return work;
    }

    /**
     * Scans every memo entry, in no set order, for one with the same index. A relationTo result of
     * 1 returns it at once, while a result of 3 returns it only once it is no longer fresh, so an
     * entry still under evaluation is not reused then. Returns null when none qualifies.
     */
    public final MemoEntry findMemo(int groupIndex, CellRange templat) {
        for (Object r : this.memo.values()) {
            MemoEntry en = (MemoEntry) r;
           if (en.group==groupIndex) {
               int matchResult = templat.relationTo(en.pattern);
               if (matchResult==1)return en;
               else if (matchResult==3 && !en.fresh)return en;
           }
        }
        return null;
    }

    /**
     * Decides whether the formula cell found at recordIndex is accepted.
     */
    public abstract boolean onMatch(int recordIndex, FormulaCellValue value);

    /**
     * Replays a stored transform result for a range whose pattern differs from the entry's.
     */
    public abstract void applyResult(Object transform, CellRange ne);


    /**
     * Turns the current frame's slot into the value kept by a finished memo entry.
     */
    public abstract Object transform(Object slot);

    /**
     * Replays a stored result for a range matching the entry's pattern.
     */
    public abstract void applyAlternative(Object o);

    /**
     * Memo record for one index and range: done once its evaluation matched, fresh until
     * evaluation finished, and value holding transform's result.
     */
    public class MemoEntry {
        public boolean done = false;
        public boolean fresh = true;
        public Object value;
        public CellRange pattern;
        public int group;

        public MemoEntry(int group, CellRange range) {
            this.pattern = range;
            this.group = group;
        }

        @Override
        public String toString() {
            // Renders the group, '!' and the formatted range, finished through ByteUtil2.finish.
            StringBuilder sb = new StringBuilder();
            sb.append(group).append('!');
            CellFormatter.formatInto(sb,pattern.firstRow,pattern.lastRow,pattern.firstColumn,pattern.lastColumn);
            return ByteUtil2.finish(sb);
        }
    }
}
