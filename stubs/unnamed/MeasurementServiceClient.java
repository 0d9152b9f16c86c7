// Stand-in for Play services measurement's service client: lets the code compile and run; connects to nothing.
package unnamed;

public class MeasurementServiceClient extends AppMeasurementService {
    public void updateConnection() {
        onRemoteCallCompleted();
    }

    public ResultSender dispatcher() {
        return resultSender();
    }
}
