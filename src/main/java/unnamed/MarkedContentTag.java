/*
 * Three public int fields, all zero on creation, which by the kinds above means nothing is marked.
 */
package unnamed;

/**
 * What a tagged PDF marks a group's content as: kind 0 nothing, 1 a cell's content (the row index is index),
 * 2 an artifact, 11 a chart sheet's content, others a sheet's figure; id is the sheet's index.
 */
public class MarkedContentTag {
    public int kind;
    public int id;
    public int index;
}
