/*
 * A client-side binder proxy for the IResponseInfo interface. Each getter sends a new request
 * parcel with its transaction code: 1 for the response id, 2 for the mediation adapter class name
 * and 3 for the adapter responses. It then reads one value from the reply and recycles the reply
 * parcel before returning.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class ResponseInfoProxy extends BinderProxy implements ResultInfo {
    public ResponseInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo");
    }

    @Override
    public final String getResponseId() {
        Parcel transactAndRead = transactAndRead(1, newRequestParcel());
        String string = transactAndRead.readString();
        transactAndRead.recycle();
        return string;
    }

    @Override
    public final List<AdapterResponseParcel> getAdapterResponses() {
        Parcel transactAndRead = transactAndRead(3, newRequestParcel());
        // The list is built with AdapterResponseParcel.CREATOR, so each entry is unparceled as
        // that type.
        List createTypedArrayList = transactAndRead.createTypedArrayList(AdapterResponseParcel.CREATOR);
        transactAndRead.recycle();
        return createTypedArrayList;
    }

    @Override
    public final String getMediationAdapterClassName() {
        Parcel transactAndRead = transactAndRead(2, newRequestParcel());
        String string = transactAndRead.readString();
        transactAndRead.recycle();
        return string;
    }
}
