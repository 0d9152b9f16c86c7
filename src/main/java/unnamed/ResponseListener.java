/*
 * Callback with two entry points: one for a ResponseData and one for a JSON array.
 */
package unnamed;

import org.json.JSONArray;

public interface ResponseListener {
   void onResponse(ResponseData response);

   void onJsonResponse(JSONArray jsonArray);
}
