package unnamed;

import com.google.android.gms.common.Feature;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BundleTosHolder from an id-tagged field list. Ids 1 to 3 fill the bundle, the Feature
 * array and the version. Any other id is skipped, so unknown fields do not stop parsing. A missing
 * field stays null or 0.
 */
public final class ParcelableBundleCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
	    Bundle bundle         = null;
	    Feature[] limitations = null;
	    int version           = 0;
	    int end               = ParcelUtils2.validateHeader(parcel);
	    while (parcel.dataPosition() < end) {
	        int filed = parcel.readInt();
	        // The low 16 bits of the field header hold the field id.
	        switch (65535 & filed) {
	        case 1:
	            bundle = ParcelUtils2.readBundle(parcel, filed);
	            break;
	        case 2:
	            limitations = ParcelUtils2.readTypedArray(parcel, filed, Feature.CREATOR);
	            break;
	        case 3:
	            version = ParcelUtils2.readInt(parcel, filed);
	            break;
	        default:
	            ParcelUtils2.skipUnknownField(parcel, filed);
	            break;
	        }
	    } 
	    // Runs after the loop so the read is checked against the end offset taken from the header.
	    ParcelUtils2.ensureAtEnd(parcel, end);
	    return new BundleTosHolder(bundle, limitations, version);
	}
	
	@Override
	public final Object[] newArray(int i) {
	    return new BundleTosHolder[i];
	}
}
