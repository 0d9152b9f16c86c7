// Stand-in for an ads SDK Dagger component: lets the code compile and run; it keeps none of its modules and provides nothing.
package unnamed;

import java.util.Collections;

public class AppComponent3 {
    /** Every set binding of the stand-in is empty. */
    static final Provider3 EMPTY_SET = InstanceProvider.of(Collections.emptySet());

    public final BaseComponent2 baseComponent = new BaseComponent2();
    public final Provider3 applicationContextProvider = NullProviders.INSTANCE;
    public final Provider3 contextProvider = NullProviders.INSTANCE;
    public final Provider3 sourcesSetProvider = EMPTY_SET;
    public final Provider3 extraSourcesSetProvider = EMPTY_SET;
    public final Provider3 engineConfigProvider = NullProviders.INSTANCE;
    public final Provider3 engineSettingsProvider = NullProviders.INSTANCE;
    public final Provider3 tokenProvider = NullProviders.INSTANCE;
    public final Provider3 tokenSetProvider = EMPTY_SET;
    public final Provider3 extraTokenSetProvider = EMPTY_SET;
    public final Provider3 galleryOptionsProvider = NullProviders.INSTANCE;
    public final Provider3 toolProvider = NullProviders.INSTANCE;
    public final Provider3 extraToolProvider = NullProviders.INSTANCE;
    public final Provider3 toolSetProvider = EMPTY_SET;
    public final Provider3 extraToolSetProvider = EMPTY_SET;
    public final Provider3 timerSetProvider = EMPTY_SET;
    public final Provider3 eventListenerProvider = NullProviders.INSTANCE;
    public final Provider3 extraEventListenerProvider = NullProviders.INSTANCE;
    public final Provider3 eventListenerSetProvider = EMPTY_SET;
    public final Provider3 extraEventListenerSetProvider = EMPTY_SET;
    public final Provider3 pipeSetProvider = EMPTY_SET;
    public final Provider3 inboxSetProvider = EMPTY_SET;
    public final Provider3 importProvider = NullProviders.INSTANCE;
    public final Provider3 secondImportProvider = NullProviders.INSTANCE;
    public final Provider3 thirdImportProvider = NullProviders.INSTANCE;
    public final Provider3 importSetProvider = EMPTY_SET;
    public final Provider3 secondImportSetProvider = EMPTY_SET;
    public final Provider3 thirdImportSetProvider = EMPTY_SET;
    public final Provider3 fourthImportProvider = NullProviders.INSTANCE;
    public final Provider3 hookSetProvider = EMPTY_SET;
    public final Provider3 localeSetProvider = EMPTY_SET;
    public final Provider3 sinkSetProvider = EMPTY_SET;
    public final Provider3 listenerSetProvider = EMPTY_SET;
    public final Provider3 handlerSetProvider = EMPTY_SET;
    public final Provider3 registryProvider = NullProviders.INSTANCE;
    public final Provider3 snapshotStatusProvider = NullProviders.INSTANCE;

    public AppComponent3(Object... modules) {
    }
}
