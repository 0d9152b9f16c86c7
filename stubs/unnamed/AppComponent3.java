// Stand-in for an ads SDK Dagger component: lets the code compile and run; it keeps none of its modules and provides nothing.
package unnamed;

import javax.inject.Provider;
import java.util.Collections;

public class AppComponent3 {
    /** Every set binding of the stand-in is empty. */
    static final Provider EMPTY_SET = InstanceProvider.of(Collections.emptySet());

    public final BaseComponent2 baseComponent = new BaseComponent2();
    public final Provider applicationContextProvider = NullProviders.INSTANCE;
    public final Provider contextProvider = NullProviders.INSTANCE;
    public final Provider sourcesSetProvider = EMPTY_SET;
    public final Provider extraSourcesSetProvider = EMPTY_SET;
    public final Provider engineConfigProvider = NullProviders.INSTANCE;
    public final Provider engineSettingsProvider = NullProviders.INSTANCE;
    public final Provider tokenProvider = NullProviders.INSTANCE;
    public final Provider tokenSetProvider = EMPTY_SET;
    public final Provider extraTokenSetProvider = EMPTY_SET;
    public final Provider galleryOptionsProvider = NullProviders.INSTANCE;
    public final Provider toolProvider = NullProviders.INSTANCE;
    public final Provider extraToolProvider = NullProviders.INSTANCE;
    public final Provider toolSetProvider = EMPTY_SET;
    public final Provider extraToolSetProvider = EMPTY_SET;
    public final Provider timerSetProvider = EMPTY_SET;
    public final Provider eventListenerProvider = NullProviders.INSTANCE;
    public final Provider extraEventListenerProvider = NullProviders.INSTANCE;
    public final Provider eventListenerSetProvider = EMPTY_SET;
    public final Provider extraEventListenerSetProvider = EMPTY_SET;
    public final Provider pipeSetProvider = EMPTY_SET;
    public final Provider inboxSetProvider = EMPTY_SET;
    public final Provider importProvider = NullProviders.INSTANCE;
    public final Provider secondImportProvider = NullProviders.INSTANCE;
    public final Provider thirdImportProvider = NullProviders.INSTANCE;
    public final Provider importSetProvider = EMPTY_SET;
    public final Provider secondImportSetProvider = EMPTY_SET;
    public final Provider thirdImportSetProvider = EMPTY_SET;
    public final Provider fourthImportProvider = NullProviders.INSTANCE;
    public final Provider hookSetProvider = EMPTY_SET;
    public final Provider localeSetProvider = EMPTY_SET;
    public final Provider sinkSetProvider = EMPTY_SET;
    public final Provider listenerSetProvider = EMPTY_SET;
    public final Provider handlerSetProvider = EMPTY_SET;
    public final Provider registryProvider = NullProviders.INSTANCE;
    public final Provider snapshotStatusProvider = NullProviders.INSTANCE;

    public AppComponent3(Object... modules) {
    }
}
