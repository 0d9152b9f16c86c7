// Stand-in for Play services measurement's client: lets the code compile and run; sends nothing.
package unnamed;

public class MeasurementClient extends AppMeasurementService {
    public MeasurementLog getLogger() {
        return logger();
    }

    public void sendProperty(RemoteService service, ConditionalProperty property, ConditionFilter filter) {
    }

    public void onServiceUsed() {
        onRemoteCallCompleted();
    }
}
