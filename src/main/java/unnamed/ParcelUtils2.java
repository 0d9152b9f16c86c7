package unnamed;

public class ParcelUtils2 {
}
