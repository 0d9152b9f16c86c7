/*
 * Binder-style interface whose one method reports completion with an oz3 result.
 */
package unnamed;

import android.os.IInterface;

public interface IResultCallback extends IInterface 
{
	void onComplete( oz3 result );
}
