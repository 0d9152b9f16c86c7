package unnamed;

public interface BorderHost {
}
