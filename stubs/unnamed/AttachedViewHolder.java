// Stand-in for the ads SDK's holder of a custom-rendered ad's view: lets the code compile and run; holds no view, as no ad loads.
package unnamed;

import android.view.View;

public class AttachedViewHolder {
    public View attachedView;
}
