package unnamed;

public abstract class AbstractResultSource implements ResultSource<ForegroundNoticeGate> {
}
