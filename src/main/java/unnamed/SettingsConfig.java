package unnamed;

/** The configuration block of a media's playback settings, made on first use; no file reads members of it. */
public class SettingsConfig {
}
