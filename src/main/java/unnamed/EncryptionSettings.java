package unnamed;

public class EncryptionSettings {
}
