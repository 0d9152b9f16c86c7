// Stand-in for the analytics (measurement) service host: lets the code compile and run; records and sends nothing.
package unnamed;

public final class ServiceHolder {
    public BaseClient connection;
    public Object delegate;
    public final LogContext logger = new LogContext();

    public LogContext getLogger() {
        return logger;
    }
}
