package unnamed;

/**
 * Priority levels, from lowest to highest.
 */
public enum Priority {
    /**
     * Declaration order is the ordinal order, so reordering changes comparisons between levels.
     */
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
