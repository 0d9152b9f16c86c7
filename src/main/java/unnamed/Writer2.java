package unnamed;

/** Where a message schema writes a message's fields (see CodedOutputWriter). */
public interface Writer2 {
}
