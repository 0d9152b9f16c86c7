// Stand-in for an ads/analytics SDK piece the code only builds and passes around: lets the code compile and run; does nothing; as a binding of the ads injection graph it provides nothing.
package unnamed;

import javax.inject.Provider;

public class ElementSetProvider implements Provider<Object> {
    public ElementSetProvider(Object... args) {
    }

    @Override
    public Object get() {
        return null;
    }
}
