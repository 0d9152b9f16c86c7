// Stand-in for the ads SDK's settings store (one of its process-wide components): lets the code compile and run; it stores nothing.
package unnamed;

public class SettingsStore {
}
