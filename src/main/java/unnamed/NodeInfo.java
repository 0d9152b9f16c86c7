package unnamed;

/** Schema type of a resource's metadata and root node entries (ResourceProvider). */
public interface NodeInfo extends ArrayType2 {
}
