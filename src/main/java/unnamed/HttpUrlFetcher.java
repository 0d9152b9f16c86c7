/*
 * Opens and reads HTTP connections for a fetch request. openHttpConnection sets up a connection
 * with caching off, fixed timeouts and redirects left to the caller. readBody drains that
 * connection's response body into a byte array and closes the stream. isCacheable reports false.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpUrlFetcher extends HttpFetcherBase {
	public final SSLSocketFactory sslSocketFactory = null;

	@Override
	public final boolean isCacheable() {
		return false;
	}

	public HttpUrlFetcher(FetchRequest fetchRequest) {
		super(fetchRequest);
	}

	@WorkerThread
	public final HttpURLConnection openHttpConnection(URL url) throws IOException {
		URLConnection urlConnection = url.openConnection();
		// Non-HTTP URLs give other URLConnection types, and these fall through to the IOException
		// below.
		if (urlConnection instanceof HttpURLConnection) {
			SSLSocketFactory localSSLSocketFactory = sslSocketFactory;
			if ((localSSLSocketFactory != null) && ((urlConnection instanceof HttpsURLConnection))) {
				((HttpsURLConnection) urlConnection).setSSLSocketFactory(localSSLSocketFactory);
			}
			HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;
			httpConnection.setDefaultUseCaches(false);
			// Timeouts are in milliseconds: 60 seconds to connect and 61 seconds to read.
			httpConnection.setConnectTimeout(60000);
			httpConnection.setReadTimeout(61000);
			// Redirects are not followed, so a 3xx response comes back to the caller unchanged.
			httpConnection.setInstanceFollowRedirects(false);
			httpConnection.setDoInput(true);
			return httpConnection;
		}
		throw new IOException("Failed to obtain HTTP connection");
	}

	/**
	 * Reads the whole response body of the connection and closes its input stream.
	 */
	public static byte[] readBody(HttpURLConnection urlConnection) throws IOException {
		InputStream in = null;
		try {
			ByteArrayOutputStream readBuffer = new ByteArrayOutputStream();
			in = urlConnection.getInputStream();
			int bytesRead;
			byte[] byteBuffer = new byte[1024];
			// InputStream.read returns -1 at end of stream, which ends the loop.
			while ((bytesRead = in.read(byteBuffer)) > 0) {
				readBuffer.write(byteBuffer, 0, bytesRead);
			}
			return readBuffer.toByteArray();
		} finally {
			// in stays null when getInputStream throws, for example on an HTTP error status, and
			// then there is nothing to close.
			if (in != null) {
				in.close();
			}
		}
	}

}
