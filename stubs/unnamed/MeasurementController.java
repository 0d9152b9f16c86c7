// Stand-in for the analytics (measurement) client: lets the code compile and run; records and sends nothing.
package unnamed;

public class MeasurementController {
    public interface Service {
        void getConditionalUserProperties(String origin, String originName, PropertiesCallback callback);
    }

    public Service service;

    public abstract class ServiceTask {
        public final boolean needsService;

        public ServiceTask(boolean needsService) {
            this.needsService = needsService;
        }

        public abstract void runOnService();

        public abstract void onFailure();
    }
}
