/*
 * Decides whether to retry after an exception or after a returned installation entry.
 */
package unnamed;

public interface ErrorHandler {
    boolean shouldRetry(Exception exception);

    boolean shouldRetryResponse(InstallationEntry installationEntry);
}
