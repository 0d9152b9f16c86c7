/*
 * Receives a record source's output: errors with a fatal flag and code, events, status responses,
 * record writes and flag changes.
 */
package unnamed;

public interface RecordSink {

    void reportError(boolean fatal, int code, String message);

    void handleEvent(RecordEvent event);

    void notifyStatus(boolean header, int responseCode, String reason, String body);

    void writeRecord(RecordStatus status, ApiSource sessionHandle, RecordSetting setting,
            TokenSource id, String value, String key, int number);

    void setFlag(boolean deleted, int operation);
}
