/*
 * Wires a graph of object providers from an app-level component and two modules, then hands out
 * the finished objects through four overrides. The constructor builds the providers in dependency
 * order, wraps most in MemoizedProvider.asProvider, and collects related providers into multibound
 * sets whose results feed aggregate providers such as the loader, event, session, policy and
 * validator providers. The eventBus, sharedState and adAdapter instances are created once here and
 * passed to every binding that takes them. The snapshot and accessor methods pull objects out of
 * this graph by calling get() on the stored providers.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Providers are held as raw javax.inject.Provider, so each get() result is cast at the call site;
 * a wrong binding type surfaces as a ClassCastException there, not at compile time.
 */
@SuppressWarnings("unchecked,unused")
public final class MainComponent extends ComponentBase2 {
    /**
     * Kept as a field because buildSnapshot and buildFallbackSnapshot read snapshotStatusProvider
     * from it; the other app-level providers are only read during construction.
     */
    public final AppComponent3 appComponent;
    /**
     * One instance shared by MessageSourceFactory, HookProvider and HookFactory, so all three
     * receive the same bus.
     */
    public final EventBus eventBus = new EventBus();
    /**
     * Feeds HttpClientProvider, RetryPolicy and AuthModule in the constructor.
     */
    public final AdapterLoadParams configModule;
    /**
     * Feeds NonNullViewProvider, ExportProvider and LinkProvider in the constructor.
     */
    public final SessionModule sessionModule;
    /**
     * Created in the constructor and passed only to PresenterProvider.
     */
    public final AdAdapter adAdapter;
    /**
     * Created in the constructor and passed only to HandlerFactory2.create.
     */
    public final SharedState sharedState;
    /**
     * Not wrapped in MemoizedProvider.asProvider; passed to many of the later bindings.
     */
    public Provider httpClientProvider;
    public Provider schedulerProvider;
    public Provider messageSourceProvider;
    public Provider settingsProvider;
    public Provider jsonProvider;
    public Provider downloadProvider;
    public Provider storageProvider;
    public Provider fileRepositoryProvider;
    public Provider gateProvider;
    public Provider sourcesProvider;
    public Provider sourcesSet;
    public Provider loaderProvider;
    public Provider threadPoolProvider;
    public Provider jobProvider;
    public Provider retryPolicy;
    public Provider authProvider;
    public Provider apiProvider;
    public Provider viewProvider;
    public Provider engineProvider;
    public Provider tokenProvider;
    public Provider tokenSet;
    public Provider eventProvider;
    public Provider cameraProvider;
    public Provider galleryProvider;
    public Provider menuProvider;
    public Provider widgetProvider;
    public Provider toolbarProvider;
    public Provider toolsSet;
    public Provider sessionProvider;
    public Provider notifierProvider;
    public Provider reporterProvider;
    public Provider timerProvider;
    public Provider timersSet;
    public Provider scannerProvider;
    public Provider uploadProvider;
    public Provider syncProvider;
    public Provider listProvider;
    public Provider eventsSet;
    public Provider oneShotNotifierProvider;
    public Provider keyProvider;
    public Provider pipeProvider;
    public Provider pipesSet;
    public Provider collectorProvider;
    public Provider mailboxProvider;
    public Provider inboxProvider;
    public Provider inboxSet;
    public Provider routerProvider;
    public Provider storeProvider;
    public Provider exportSet;
    public Provider exportProvider;
    public Provider importProvider;
    public Provider importSet;
    public Provider cacheProvider;
    public Provider pollerProvider;
    public Provider hookProvider;
    public Provider hookProviderB;
    public Provider hookSet;
    public Provider policyProvider;
    public Provider localeSet;
    public Provider formatterProvider;
    public Provider recorderProvider;
    public Provider recorderSet;
    public Provider resolverProvider;
    public Provider sinkProvider;
    public Provider sinkProviderB;
    public Provider sinksSet;
    public Provider taskManager;
    public Provider taskProvider;
    public Provider tasksSet;
    public Provider validatorProvider;
    public Provider linksSet;
    public Provider observersSet;
    public Provider listenersSet;
    public Provider bundleProvider;
    public Provider handlerProvider;
    public Provider factoryProvider;
    public Provider handlersSet;
    public Provider monitorProvider;
    public Provider presenterProvider;

    /**
     * Assignment order matters: each binding reads fields set above it, so moving a line below a
     * use of its field would pass null to the dependent factory.
     */
    public MainComponent(AppComponent3 appComponent, AdapterLoadParams configModule, SessionModule sessionModule, ComponentModule componentModule) {
        this.appComponent = appComponent;
        this.configModule = configModule;
        this.sessionModule = sessionModule;
        AdAdapter adAdapter = new AdAdapter();
        this.adAdapter = adAdapter;
        this.sharedState = new SharedState();
        this.httpClientProvider = new HttpClientProvider(configModule);
        // The local and schedulerProvider hold the same object; the local feeds
        // MessageSourceFactory on the next line and the field later feeds HookProvider.
        Provider scheduler = MemoizedProvider.asProvider(new StorageProvider2(appComponent.applicationContextProvider, this.httpClientProvider, appComponent.baseComponent.storageConfigProvider));
        this.schedulerProvider = scheduler;
        this.messageSourceProvider = MemoizedProvider.asProvider(new MessageSourceFactory(this.eventBus, scheduler));
        this.settingsProvider = MemoizedProvider.asProvider(new SettingsProvider2(appComponent.baseComponent.settingsSourceProvider));
        Provider json = MemoizedProvider.asProvider(new JsonObjectProvider(this.httpClientProvider));
        this.jsonProvider = json;
        Provider download = MemoizedProvider.asProvider(new DownloadProvider(this.httpClientProvider, appComponent.baseComponent.clockProvider, json, AppOpenAdKeys.INSTANCE));
        this.downloadProvider = download;
        this.storageProvider = MemoizedProvider.asProvider(new StorageFactory(appComponent.contextProvider, download));
        Provider fileRepository = MemoizedProvider.asProvider(new FileRepositoryProvider(this.downloadProvider, this.settingsProvider, (Provider) LegacyProviders.INSTANCE));
        this.fileRepositoryProvider = fileRepository;
        this.gateProvider = MemoizedProvider.asProvider(GateFactory.create(this.settingsProvider, this.storageProvider, appComponent.baseComponent.executorProvider, fileRepository, appComponent.baseComponent.gateConfigProvider));
        this.sourcesProvider = MemoizedProvider.asProvider(new SourcesProvider(this.gateProvider, (Provider) NullProviders.INSTANCE, this.jsonProvider));
        // builder(1, 3) equals the one individual provider and three collection providers added
        // below; every SetBuilder in this constructor follows the same count pattern, for example
        // builder(6, 4) further down with six individual and four collection adds.
        SetBuilder setBuilder = MultiboundSetFactory.builder(1, 3);
        setBuilder.collectionProviders.add(appComponent.sourcesSetProvider);
        setBuilder.collectionProviders.add(appComponent.extraSourcesSetProvider);
        setBuilder.individualProviders.add(this.messageSourceProvider);
        // sourcesProvider goes into collectionProviders beside the two app-level set providers,
        // not into individualProviders with messageSourceProvider.
        setBuilder.collectionProviders.add(this.sourcesProvider);
        MultiboundSetFactory sources = setBuilder.build();
        this.sourcesSet = sources;
        this.loaderProvider = MemoizedProvider.asProvider(new LoaderProvider(sources));
        this.threadPoolProvider = MemoizedProvider.asProvider(ThreadPoolFactory.INSTANCE);
        this.jobProvider = MemoizedProvider.asProvider(new ProvidedExecutorFactory(this.threadPoolProvider, appComponent.baseComponent.executorProvider));
        // retryPolicy, authProvider and viewProvider are not passed through
        // MemoizedProvider.asProvider, unlike the providers around them.
        this.retryPolicy = new RetryPolicy(configModule);
        AuthModule authModule = new AuthModule(configModule);
        this.authProvider = authModule;
        this.apiProvider = MemoizedProvider.asProvider(new ApiProvider(appComponent.baseComponent.apiClientProvider, appComponent.baseComponent.credentialsProvider, this.httpClientProvider, authModule));
        this.viewProvider = new NonNullViewProvider(sessionModule);
        // engineProvider is later paired with NullProviders.INSTANCE in five bindings:
        // tokenProvider, toolbarProvider, syncProvider, importProvider and sinkProviderB.
        this.engineProvider = MemoizedProvider.asProvider(EngineProvider.create(appComponent.contextProvider, (Provider) NullProviders.INSTANCE, appComponent.baseComponent.engineOptionsProvider, this.retryPolicy, this.httpClientProvider, appComponent.engineConfigProvider, this.apiProvider, this.viewProvider, appComponent.baseComponent.sharedOptionsProvider, appComponent.engineSettingsProvider, appComponent.baseComponent.engineExtrasProvider));
        this.tokenProvider = new ExecutorFactory2(this.engineProvider, (Provider) NullProviders.INSTANCE);
        SetBuilder setBuilder2 = MultiboundSetFactory.builder(3, 2);
        // appComponent.tokenProvider and this.tokenProvider are two different providers; both are
        // added to this set.
        setBuilder2.individualProviders.add(appComponent.tokenProvider);
        setBuilder2.collectionProviders.add(appComponent.tokenSetProvider);
        setBuilder2.collectionProviders.add(appComponent.extraTokenSetProvider);
        setBuilder2.individualProviders.add(this.jobProvider);
        setBuilder2.individualProviders.add(this.tokenProvider);
        MultiboundSetFactory tokens = setBuilder2.build();
        this.tokenSet = tokens;
        this.eventProvider = MemoizedProvider.asProvider(new EventProvider(tokens));
        // cameraProvider and galleryProvider are used together four times, each time with
        // NullProviders.INSTANCE between them: in menuProvider, notifierProvider, recorderProvider
        // and taskProvider.
        this.cameraProvider = MemoizedProvider.asProvider(CameraProvider.create(appComponent.contextProvider, appComponent.baseComponent.mediaConfigProvider, appComponent.baseComponent.cameraConfigProvider, this.retryPolicy, this.httpClientProvider, appComponent.baseComponent.apiClientProvider));
        this.galleryProvider = MemoizedProvider.asProvider(GalleryProvider.create(appComponent.contextProvider, appComponent.baseComponent.mediaConfigProvider, this.retryPolicy, this.httpClientProvider, appComponent.baseComponent.apiClientProvider, appComponent.baseComponent.galleryConfigProvider, appComponent.galleryOptionsProvider));
        this.menuProvider = MemoizedProvider.asProvider(new DispatcherFactory(this.cameraProvider, (Provider) NullProviders.INSTANCE, this.galleryProvider));
        this.widgetProvider = MemoizedProvider.asProvider(new WidgetProvider(this.threadPoolProvider, appComponent.baseComponent.executorProvider));
        this.toolbarProvider = new DependencyProvider(this.engineProvider, (Provider) NullProviders.INSTANCE);
        SetBuilder setBuilder3 = MultiboundSetFactory.builder(5, 2);
        setBuilder3.individualProviders.add(appComponent.toolProvider);
        setBuilder3.individualProviders.add(appComponent.extraToolProvider);
        setBuilder3.collectionProviders.add(appComponent.toolSetProvider);
        setBuilder3.collectionProviders.add(appComponent.extraToolSetProvider);
        setBuilder3.individualProviders.add(this.menuProvider);
        setBuilder3.individualProviders.add(this.widgetProvider);
        setBuilder3.individualProviders.add(this.toolbarProvider);
        MultiboundSetFactory tools = setBuilder3.build();
        this.toolsSet = tools;
        this.sessionProvider = MemoizedProvider.asProvider(new SessionProvider(tools));
        this.notifierProvider = MemoizedProvider.asProvider(new NotifierProvider(this.cameraProvider, (Provider) NullProviders.INSTANCE, this.galleryProvider));
        this.reporterProvider = MemoizedProvider.asProvider(new ReporterProvider(this.threadPoolProvider, appComponent.baseComponent.executorProvider));
        this.timerProvider = MemoizedProvider.asProvider(new TimerProvider(this.threadPoolProvider, appComponent.baseComponent.executorProvider));
        SetBuilder setBuilder4 = MultiboundSetFactory.builder(1, 1);
        setBuilder4.collectionProviders.add(appComponent.timerSetProvider);
        setBuilder4.individualProviders.add(this.timerProvider);
        MultiboundSetFactory timers = setBuilder4.build();
        this.timersSet = timers;
        // scanner is built from the timers set and then feeds both uploadProvider and
        // inboxProvider.
        Provider scanner = MemoizedProvider.asProvider(new AnalyticsSetFactory(timers, this.httpClientProvider));
        this.scannerProvider = scanner;
        this.uploadProvider = new ExecutorBoundFactory(scanner, (Provider) NullProviders.INSTANCE);
        this.syncProvider = new SyncProvider(this.engineProvider, (Provider) NullProviders.INSTANCE);
        this.listProvider = MemoizedProvider.asProvider(new ListProvider(this.gateProvider, (Provider) NullProviders.INSTANCE, this.jsonProvider));
        SetBuilder setBuilder5 = MultiboundSetFactory.builder(6, 3);
        setBuilder5.individualProviders.add(appComponent.eventListenerProvider);
        setBuilder5.individualProviders.add(appComponent.extraEventListenerProvider);
        setBuilder5.collectionProviders.add(appComponent.eventListenerSetProvider);
        setBuilder5.collectionProviders.add(appComponent.extraEventListenerSetProvider);
        setBuilder5.individualProviders.add(this.notifierProvider);
        setBuilder5.individualProviders.add(this.reporterProvider);
        setBuilder5.individualProviders.add(this.uploadProvider);
        setBuilder5.individualProviders.add(this.syncProvider);
        // listProvider is the only local binding in this set added as a collection provider; the
        // other four local ones are individual.
        setBuilder5.collectionProviders.add(this.listProvider);
        MultiboundSetFactory events = setBuilder5.build();
        this.eventsSet = events;
        // The events set ends in oneShotNotifierProvider, which also feeds storeProvider and is
        // what currentDispatcher and both snapshot methods return.
        this.oneShotNotifierProvider = MemoizedProvider.asProvider(new DispatcherProvider(events));
        this.keyProvider = MemoizedProvider.asProvider(new KeySourceFactory(this.httpClientProvider, appComponent.baseComponent.credentialsProvider));
        this.pipeProvider = new PipeProvider(this.keyProvider, (Provider) NullProviders.INSTANCE);
        SetBuilder setBuilder6 = MultiboundSetFactory.builder(1, 1);
        setBuilder6.collectionProviders.add(appComponent.pipeSetProvider);
        setBuilder6.individualProviders.add(this.pipeProvider);
        MultiboundSetFactory pipes = setBuilder6.build();
        this.pipesSet = pipes;
        this.collectorProvider = MemoizedProvider.asProvider(new CollectorProvider(pipes));
        this.mailboxProvider = MemoizedProvider.asProvider(new ExecutorFactory(this.threadPoolProvider, appComponent.baseComponent.executorProvider));
        this.inboxProvider = new InboxProvider(this.scannerProvider, (Provider) NullProviders.INSTANCE);
        SetBuilder setBuilder7 = MultiboundSetFactory.builder(2, 1);
        setBuilder7.collectionProviders.add(appComponent.inboxSetProvider);
        setBuilder7.individualProviders.add(this.mailboxProvider);
        setBuilder7.individualProviders.add(this.inboxProvider);
        MultiboundSetFactory inbox = setBuilder7.build();
        this.inboxSet = inbox;
        this.routerProvider = MemoizedProvider.asProvider(new RouterProvider(inbox));
        // storeProvider is consumed twice below, by ExportProvider and LinkProvider, each paired
        // with sessionModule.
        this.storeProvider = MemoizedProvider.asProvider(new StoreProvider(this.httpClientProvider, this.oneShotNotifierProvider, this.routerProvider));
        // exportSet holds an ExportProvider, not a MultiboundSetFactory; it goes into setBuilder8
        // as a collection provider, while exportProvider, the HookProvider built next, goes in as
        // an individual one.
        this.exportSet = new ExportProvider(sessionModule, this.storeProvider);
        Provider hookSource = MemoizedProvider.asProvider(new HookProvider(this.eventBus, this.schedulerProvider));
        this.exportProvider = hookSource;
        this.importProvider = new ExecutorBoundFactory2(this.engineProvider, (Provider) NullProviders.INSTANCE);
        SetBuilder setBuilder8 = MultiboundSetFactory.builder(6, 4);
        setBuilder8.individualProviders.add(appComponent.importProvider);
        setBuilder8.individualProviders.add(appComponent.secondImportProvider);
        setBuilder8.individualProviders.add(appComponent.thirdImportProvider);
        setBuilder8.collectionProviders.add(appComponent.importSetProvider);
        setBuilder8.collectionProviders.add(appComponent.secondImportSetProvider);
        setBuilder8.collectionProviders.add(appComponent.thirdImportSetProvider);
        setBuilder8.individualProviders.add(appComponent.fourthImportProvider);
        setBuilder8.collectionProviders.add(this.exportSet);
        setBuilder8.individualProviders.add(this.exportProvider);
        setBuilder8.individualProviders.add(this.importProvider);
        MultiboundSetFactory imports = setBuilder8.build();
        this.importSet = imports;
        // cacheProvider is built from the imports set and is read by both snapshot methods as an
        // ExportSetHolder.
        this.cacheProvider = MemoizedProvider.asProvider(new ExportSetProvider(imports));
        this.pollerProvider = MemoizedProvider.asProvider(new PollerProvider(this.eventProvider));
        // hookProvider combines the shared eventBus with pollerProvider, which itself wraps
        // eventProvider, so eventProvider must already be set here.
        this.hookProvider = new HookFactory(this.eventBus, this.pollerProvider);
        this.hookProviderB = MemoizedProvider.asProvider(new ProviderFactory4(this.threadPoolProvider, appComponent.baseComponent.executorProvider));
        SetBuilder setBuilder9 = MultiboundSetFactory.builder(2, 1);
        setBuilder9.collectionProviders.add(appComponent.hookSetProvider);
        setBuilder9.individualProviders.add(this.hookProvider);
        setBuilder9.individualProviders.add(this.hookProviderB);
        MultiboundSetFactory hooks = setBuilder9.build();
        this.hookSet = hooks;
        this.policyProvider = MemoizedProvider.asProvider(new PolicyProvider(hooks));
        // builder(0, 1) with a single app-level collection provider; formatterProvider built from
        // it is read as a BackupRestoreController in both snapshot methods.
        SetBuilder setBuilder10 = MultiboundSetFactory.builder(0, 1);
        setBuilder10.collectionProviders.add(appComponent.localeSetProvider);
        MultiboundSetFactory locales = setBuilder10.build();
        this.localeSet = locales;
        this.formatterProvider = MemoizedProvider.asProvider(new ElementSetProvider(locales));
        this.recorderProvider = MemoizedProvider.asProvider(new RecorderProvider(this.cameraProvider, (Provider) NullProviders.INSTANCE, this.galleryProvider));
        // recorderSet contains only recorderProvider; the resolverProvider built from it is read
        // as a CreateLifecycleController in both snapshot methods.
        SetBuilder setBuilder11 = MultiboundSetFactory.builder(1, 0);
        setBuilder11.individualProviders.add(this.recorderProvider);
        MultiboundSetFactory recorders = setBuilder11.build();
        this.recorderSet = recorders;
        this.resolverProvider = MemoizedProvider.asProvider(new ListenerSetFactory2(recorders));
        this.sinkProvider = MemoizedProvider.asProvider(new SinkProvider(this.threadPoolProvider, appComponent.baseComponent.executorProvider));
        this.sinkProviderB = new ExecutorBoundProvider2(this.engineProvider, (Provider) NullProviders.INSTANCE);
        SetBuilder setBuilder12 = MultiboundSetFactory.builder(2, 1);
        setBuilder12.collectionProviders.add(appComponent.sinkSetProvider);
        setBuilder12.individualProviders.add(this.sinkProvider);
        setBuilder12.individualProviders.add(this.sinkProviderB);
        MultiboundSetFactory sinks = setBuilder12.build();
        this.sinksSet = sinks;
        // taskManager wraps the sinks set and is passed with the tasks set to ValidatorProvider,
        // so both sets must be built before validatorProvider.
        this.taskManager = new SinkManager(sinks);
        this.taskProvider = MemoizedProvider.asProvider(new TaskProvider(this.cameraProvider, (Provider) NullProviders.INSTANCE, this.galleryProvider));
        SetBuilder setBuilder13 = MultiboundSetFactory.builder(1, 0);
        setBuilder13.individualProviders.add(this.taskProvider);
        MultiboundSetFactory tasks = setBuilder13.build();
        this.tasksSet = tasks;
        this.validatorProvider = MemoizedProvider.asProvider(new ValidatorProvider(this.taskManager, tasks, (Provider) NullProviders.INSTANCE));
        this.linksSet = new LinkProvider(sessionModule, this.storeProvider);
        this.observersSet = MemoizedProvider.asProvider(new ObserverProvider(this.gateProvider, (Provider) NullProviders.INSTANCE, this.jsonProvider));
        SetBuilder setBuilder14 = MultiboundSetFactory.builder(0, 3);
        setBuilder14.collectionProviders.add(appComponent.listenerSetProvider);
        setBuilder14.collectionProviders.add(this.linksSet);
        setBuilder14.collectionProviders.add(this.observersSet);
        MultiboundSetFactory listeners = setBuilder14.build();
        this.listenersSet = listeners;
        // bundleProvider combines the listeners set with the application context and
        // httpClientProvider, and is one of the inputs to presenterProvider.
        this.bundleProvider = MemoizedProvider.asProvider(new ViewTrackerManagerFactory(appComponent.applicationContextProvider, listeners, this.httpClientProvider));
        // handler feeds both factoryProvider on the next line and presenterProvider through
        // handlerProvider.
        Provider handler = MemoizedProvider.asProvider(HandlerFactory2.create(this.sharedState, appComponent.applicationContextProvider, appComponent.baseComponent.clockProvider, this.httpClientProvider, appComponent.baseComponent.handlerConfigProvider));
        this.handlerProvider = handler;
        this.factoryProvider = MemoizedProvider.asProvider(new PresenterProvider(adAdapter, appComponent.applicationContextProvider, handler));
        SetBuilder setBuilder15 = MultiboundSetFactory.builder(0, 1);
        setBuilder15.collectionProviders.add(appComponent.handlerSetProvider);
        MultiboundSetFactory handlers = setBuilder15.build();
        this.handlersSet = handlers;
        // monitor, built from the handlers set, is passed straight to PresenterFactory.create.
        Provider monitor = MemoizedProvider.asProvider(new ModuleSetFactory(handlers));
        this.monitorProvider = monitor;
        // Built last because PresenterFactory.create takes seventeen providers, several of them
        // assigned only in the lines just above.
        this.presenterProvider = MemoizedProvider.asProvider(PresenterFactory.create(this.sessionProvider, this.eventProvider, appComponent.registryProvider, this.policyProvider, appComponent.snapshotStatusProvider, appComponent.baseComponent.executorProvider, this.bundleProvider, this.gateProvider, this.factoryProvider, this.loaderProvider, this.handlerProvider, appComponent.baseComponent.sharedOptionsProvider, monitor, appComponent.baseComponent.apiClientProvider, appComponent.baseComponent.credentialsProvider, appComponent.baseComponent.cameraConfigProvider, appComponent.baseComponent.galleryConfigProvider));
    }

    /**
     * Calls get() on nine providers each time it runs; Java evaluates the arguments left to right,
     * so sessionProvider is resolved first and validatorProvider last.
     */
    @Override // unnamed.ComponentBase2
    public final Snapshot buildSnapshot() {
        return new Snapshot((SessionController) this.sessionProvider.get(), (OneShotNotifier) this.oneShotNotifierProvider.get(), (ArrowView) this.eventProvider.get(), (ExportSetHolder) this.cacheProvider.get(), this.appComponent.snapshotStatusProvider.get(), (ImageCacher) this.policyProvider.get(), (BackupRestoreController) this.formatterProvider.get(), (CreateLifecycleController) this.resolverProvider.get(), (Validator) this.validatorProvider.get());
    }

    /**
     * Reads the same nine providers in the same order as buildSnapshot; only the type of the
     * returned object differs.
     */
    @Override // unnamed.ComponentBase2
    public final FallbackSnapshot buildFallbackSnapshot() {
        return new FallbackSnapshot((SessionController) this.sessionProvider.get(), (OneShotNotifier) this.oneShotNotifierProvider.get(), (ArrowView) this.eventProvider.get(), (ExportSetHolder) this.cacheProvider.get(), this.appComponent.snapshotStatusProvider.get(), (ImageCacher) this.policyProvider.get(), (BackupRestoreController) this.formatterProvider.get(), (CreateLifecycleController) this.resolverProvider.get(), (Validator) this.validatorProvider.get());
    }

    /**
     * Returns the object from loaderProvider, the binding built from the sources set.
     */
    @Override // unnamed.ComponentBase2
    public final ContextEventDispatcher currentLoader() {
        return (ContextEventDispatcher) this.loaderProvider.get();
    }

    /**
     * Returns the object from the same oneShotNotifierProvider that both snapshot methods read.
     */
    @Override // unnamed.ComponentBase2
    public final OneShotNotifier currentDispatcher() {
        return (OneShotNotifier) this.oneShotNotifierProvider.get();
    }
}
