// Stand-in for the ads SDK's ad web view with video controls: lets the code compile and run; no ad view exists.
package unnamed;

public interface ExtendedViewHolder extends ViewHolder {
}
