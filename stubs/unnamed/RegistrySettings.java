// Stand-in for the ads SDK's service registry settings: lets the code compile and run; nothing is registered or handled.
package unnamed;

public interface RegistrySettings {
}
