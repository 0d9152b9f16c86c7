/*
 * ArrayType2 that also gives a resource config, a metadata node and a root node.
 */
package unnamed;

public interface ResourceProvider extends ArrayType2 {
    public ResourceConfig getConfig();

    public NodeInfo getMetadata();

    public NodeInfo getRootNode();
}
