// Stand-in for the ads SDK's holder through which a rewarded ad's callbacks reach its AdHolder once loading starts: lets the code compile and run; no ad loads, so it forwards nothing.
package unnamed;

public final class ResultHolder2<T> {
    public T value;

    public void set(T value) {
        this.value = value;
    }
}
