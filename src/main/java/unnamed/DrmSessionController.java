/*
 * Selects the scheme data a DRM scheme can use and releases reference-counted DRM sessions,
 * tearing a session down when its count reaches zero. Passthrough sessions bypass the counting.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@TargetApi(18)
public class DrmSessionController implements DrmSessionProvider {

  public Looper playbackLooper;

  public static List<SchemeDataList.Entry> filterSupportedData(SchemeDataList psshData, UUID uuid,
      boolean allowMissingData) {
    ArrayList<SchemeDataList.Entry> matchingDatas = new ArrayList<>(psshData.count);
    for (int i = 0; i < psshData.count; i++) {
      SchemeDataList.Entry data = psshData.entries[i];
      // An entry matches when it matches the requested UUID directly, or when the request is for
      // the legacy scheme id and the entry carries the common scheme id.
      boolean uuidMatches = data.matches(uuid)
          || (SchemeIds.legacyId.equals(uuid)
          && data.matches(SchemeIds.commonId));
      // Entries with no payload are kept only when allowMissingData is set; the output keeps the
      // input order, and no matches gives an empty list.
      if (uuidMatches && (data.payload != null || allowMissingData)) {
        matchingDatas.add(data);
      }
    }
    return matchingDatas;
  }

  public void releaseSession(DrmSession session) {
    if (session instanceof PassthroughDrmSession) {
      return;
    }
    DrmSessionState sessionHolder = (DrmSessionState) session;
    boolean releaseInstance = false;
    sessionHolder.referenceCount--;
    // Teardown runs only when the count reaches exactly zero; earlier releases just decrement it.
    if (sessionHolder.referenceCount == 0) {
      sessionHolder.state = 0;
      // Pending callbacks on both handlers are removed before the request handler is cleared and
      // its thread quit, so no queued work runs against a released session.
      sessionHolder.postHandler.removeCallbacksAndMessages(null);
      sessionHolder.requestHandler.removeCallbacksAndMessages(null);
      sessionHolder.requestHandler = null;
      sessionHolder.requestThread.quit();
      sessionHolder.requestThread = null;
      sessionHolder.crypto = null;
      sessionHolder.error = null;
      sessionHolder.keyRequest = null;
      sessionHolder.provisionRequest = null;
      // The DRM session is closed, and the release event sent, only if a session was actually
      // opened.
      if (sessionHolder.sessionId != null) {
        sessionHolder.mediaDrm.closeSession(sessionHolder.sessionId);
        sessionHolder.sessionId = null;
        sessionHolder.eventDispatcher.dispatch((EventDispatcher.Event<DrmEventListener>) DrmEventListener::onSessionReleased);
      }
      releaseInstance = true;
    }
    if (releaseInstance) {
      return;
    }
  }

}
