package unnamed;

public interface OutputSheet {
}
