package unnamed;

public interface ResponseHolder {
}
