package unnamed;

/** Schema type of a resource's configuration entry (ResourceProvider.getConfig). */
public interface ResourceConfig extends ArrayType2 {
}
