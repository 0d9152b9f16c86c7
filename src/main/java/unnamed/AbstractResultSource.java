/*
 * Abstract base that binds ResultSource's type parameter to ForegroundNoticeGate.
 */
package unnamed;

public abstract class AbstractResultSource extends ResultSource<ForegroundNoticeGate> {
}
