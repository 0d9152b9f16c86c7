package unnamed;

public class ConnectorShape {
}
