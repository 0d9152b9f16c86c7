package unnamed;

public interface StatsSink {
}
