/*
 * Decides once, at construction, whether a node counts as visible and caches that answer per node
 * index in a packed byte array on the shared EvalState. test then requires the flag together with
 * the first argument's match. The array is created lazily on first use, so later filters on the
 * same state read cached results instead of rescanning properties.
 */
package unnamed;

public class VisibilityFilter extends BaseFilter {

    public boolean visible;

    public VisibilityFilter(EvalContext ctx, FilterOptions options, boolean canGetValue) {
        super(ctx, options);
        if (!canGetValue) {
            ExpressionNode node = ctx.node;
            if (node != null && node.hasProperties()) {
                EvalState state = ctx.state;
                int index = ctx.index;
                // Two bits per node: the higher one marks the result as cached, the lower one holds it.
                int slot = index >> 2;
                // For index 6, slot is 1 and the shift is (6 % 4) * 2 = 4, giving a cached bit of
                // 128 >> 4 = 0x08 and a value bit of 0x04.
                byte cachedBit = (byte) (128 >> (index % 4 << 1));
                byte[] bits = state.visibilityBits;
                byte current;
                if (bits == null) {
                    // Rounds up to whole bytes of four nodes each; 10 nodes need (10 + 3) >> 2 = 3
                    // bytes.
                    state.visibilityBits = new byte[state.graph.nodeCount() + 3 >> 2];
                    current = 0;
                } else {
                    current = bits[slot];
                    int currentBits = current & 0xff;
                    int cachedMask = cachedBit & 0xff;
                    // A set cached bit means this index was evaluated before, so its stored value
                    // bit is reused without a rescan.
                    if ((currentBits & cachedMask) != 0) {
                        this.visible = (cachedMask >> 1 & currentBits) != 0;
                        return;
                    }
                }
                // The cached bit is set on every write, so unmatched results are remembered as
                // well as matched ones.
                byte updated = (byte) (current | cachedBit);
                ExpressionNode indexedNode = state.graph.nodes.get(index);
                if (indexedNode.hasProperties()) {
                    PropertySet properties = indexedNode.getProperties();
                    boolean matched = false;
                    if (properties.entries.count() != 0) {
                        for (PropertyEntry entry : (Iterable<PropertyEntry>) properties.entries) {
                            int kind = entry.kind;
                            // Kind 5 matches outright, kind 2 matches only with a value of 0 or 1,
                            // and every other kind is skipped.
                            if (kind != 5) {
                                if (kind != 2) {
                                    continue;
                                }
                                int intValue = ((IntValue) entry.value).value;
                                if (intValue != 0 && intValue != 1) {
                                    continue;
                                }
                            }
                            matched = true;
                            break;
                        }
                        // The PropertyScanner pass runs only when no direct entry matched.
                        if (!matched) {
                            PropertyScanner scanner = new PropertyScanner();
                            properties.accept(scanner);
                            matched = scanner.found;
                        }
                    }
                    if (matched) {
                        state.visibilityBits[slot] = (byte) ((byte) ((cachedBit & 0xff) >> 1) | updated);
                        canGetValue = true;
                    } else {
                        state.visibilityBits[slot] = updated;
                    }
                } else {
                    state.visibilityBits[slot] = updated;
                }
            }
        }
        // When no lookup happened, canGetValue passes straight through as the result.
        this.visible = canGetValue;
    }

    @Override
    public boolean evaluate(BytesValue value) {
        if(!value.isResolved()) {
            value.resolve(super.subject);
        }
        return value.isTrue();
    }

    @Override
    public boolean test(FilterSource source) {
        // Both conditions must hold, so a filter whose visible flag is false never passes.
        return FilterUtils.matches(source.argument(0)) && visible;
    }
}
