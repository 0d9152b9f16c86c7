// Stand-in for the ads SDK's mediation adapter listener base: lets the code compile and run; no mediation adapter loads an ad.
package unnamed;

public abstract class AdListenerBase implements AdListener2 {
}
