/*
 * Holds one call to the outer object's handler with a fixed request, response and session, so the
 * call can run later as a ThrowingRunnable; a TaskException from the handler leaves run unchanged.
 */
package unnamed;

public final class DispatchTask4 implements ThrowingRunnable {

	public final ErrorMessages outer;
	public final ResultPair request;
	public final AppSettings response;
	public final RequestContext session;

	public DispatchTask4(ErrorMessages wwoWorker, ResultPair resultPair, AppSettings appSettings,
			RequestContext requestContext) {
		outer = wwoWorker;
		request = resultPair;
		response = appSettings;
		session = requestContext;
	}

	@Override
	public final void run() throws TaskException {
		outer.handler.handle(request, response, session);
	}

}
