package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/** The click listener of the *_ViewBinding classes: butterknife's debounced one, calling doClick(View). */
public abstract class ClickListener extends DebouncingOnClickListener {
}
