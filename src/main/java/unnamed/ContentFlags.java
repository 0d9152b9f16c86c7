/*
 * Declares six flags, each built from a string key and a default value: five long settings (two
 * weights of 1, a fingerprint number of 10, a minimum content length of 11 and a sleep value of
 * 10) and one boolean fetching switch that defaults to true.
 */
package unnamed;

public final class ContentFlags {
  public static Flag<Long> contentAgeWeight =
      Flag.ofLong(
          "gads:content_age_weight",
          1L);
  public static Flag<Boolean> enableContentFetching =
      Flag.ofBoolean("gads:enable_content_fetching", true);
  public static Flag<Long> fingerprintNumber =
      Flag.ofLong(
          "gads:fingerprint_number",
          10L);
  public static Flag<Long> contentLengthWeight =
      Flag.ofLong(
          "gads:content_length_weight",
          1L);
  public static Flag<Long> minContentLength =
      Flag.ofLong("gads:min_content_len", 11L);
  public static Flag<Long> sleepSeconds = Flag.ofLong("gads:sleep_sec", 10L);
}
