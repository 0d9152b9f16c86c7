/*
 * Maps Hungarian format letters to date pattern letters through the base converter.
 */
package unnamed;

/** Hungarian date letters: \u00c9 (\u00e9v) year, N (nap) day, O (\u00f3ra) hour, P (perc) minute. */
public class HungarianDateConverter extends DateTokenConverter {

    public HungarianDateConverter() {
        // Letters pair by position: É and é give y, N and n give d, O and o give h, P and p give
        // m.
        super("\u00c9\u00e9NnOoPp", "yyddhhmm");
    }
}
