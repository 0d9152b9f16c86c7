package unnamed;

/** Marks a secure-gallery fragment whose content is loaded again when it comes back into view. */
public interface ReloadableFragment {
}
