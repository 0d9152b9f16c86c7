package unnamed;

public interface RemoteCall extends Cloneable {
    void cancel();

    CallRequest getRequest();

    CallResponse execute();
}
