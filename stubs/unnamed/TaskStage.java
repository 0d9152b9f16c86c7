// Stand-in for the ads SDK's task names (the stages of an ad request): lets the code compile and run; no ads task runs.
package unnamed;

public enum TaskStage {
    SIGNALS,
    REQUEST_PARCEL,
    SERVER_TRANSACTION,
    RENDERER,
    CUSTOM_RENDER_SYN,
    CUSTOM_RENDER_ACK
}
