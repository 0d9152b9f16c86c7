// Stand-in for the ads SDK's internal ad view component that cr5 builds: lets the code compile and run; loads and shows nothing.
package unnamed;

import android.view.ViewGroup;

public class dr5 {
    public dr5(cn4 a, kx4.a b, lt5 c, o25 d, v65 e, f05 f, ViewGroup g) {
    }
}
