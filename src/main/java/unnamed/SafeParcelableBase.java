package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Play services' safe-parcelable base (describeContents 0). */
public abstract class SafeParcelableBase extends AbstractSafeParcelable {
}
