/*
 * Downloads HTTP(S) resources to files or to text, using static settings shared by every instance
 * (proxy, throttle, retry count, buffer and segment sizes) and per-instance headers, cookies and
 * the current connection. executeRequest opens a connection, applies headers in a fixed order,
 * follows up to five 301/302/303 redirects and records response code, encoding and length,
 * reporting sizes to the TransferTask listener. downloadToFile streams one body with Range-based
 * resume, while downloadSegmented starts RangeDownloader or ListDownloader threads on temp files,
 * polls their state and byte counts, then concatenates the parts. The worker classes are inner
 * classes, so they read the outer proxy, headers, cookies, throttle and segmentRanges directly.
 */
package app.http;

import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.webkit.CookieManager;

import app.utils.FileUtils;

import org.brotli.dec.BrotliInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpFetcher {

	/**
	 * Bounds the attempt loop of downloadToFile and each worker's per-request retry loop; a worker
	 * that reaches this count aborts with state -1.
	 */
	public static int maxRetries = 10;
	/**
	 * Minimum gap between onProgress calls in downloadToFile, and the sleep between polls of the
	 * worker threads in downloadSegmented.
	 */
	public static int progressIntervalMs = 1000;
	public static int bufferSize = 16 * 1024;
	/**
	 * Bytes allowed per 500 ms throttle window; zero disables throttling, so readers only yield
	 * once per pauseMs. The default is 800*1024*8 = 6,553,600 until setBandwidthLimit rewrites it.
	 */
	private static int bandwidthLimit = 800 * 1024 * 8;
	/**
	 * With throttling off, readers yield the thread at most once per this interval; the merge step
	 * in downloadSegmented also reports progress at this interval.
	 */
	public static int pauseMs = 2000;
	public static int retryDelayMs = 100;
	/**
	 * RangeDownloader splits its range into requests of this many bytes, 10,485,760 by default.
	 */
	public static int segmentSize = 10 * 1024 * 1024;

	public static String  defaultUserAgent = "Mozilla/5.0 (Linux; Android 8.0.0; SAMSUNG-SM-G935A) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.108 Mobile Safari/537.36";

	private URL url;
	private HttpURLConnection connection;
	private static Proxy proxy;
	/**
	 * responseCode holds the status of the last executeRequest. partCount multiplies the stride
	 * between slots in allocateSegments, so with the default 1 the slots are contiguous.
	 */
	public int responseCode, partCount = 1;
	/**
	 * Body length of the last 2xx response, or -1 when the server gave none or gave zero.
	 */
	public long contentLength;
	/**
	 * totalLength is resumeOffset plus contentLength; resumeOffset is the offset set by
	 * resumeFrom, so after a resume totalLength is still the full file size.
	 */
	private long totalLength, resumeOffset;
	private String contentEncoding;

	/**
	 * Headers in priorityHeaders are set first and those in trailingHeaders last, with all other
	 * headers in between; the lists only control the order of setRequestProperty calls.
	 */
	public static final ArrayList<String> priorityHeaders = new ArrayList<String>();
	public static final ArrayList<String> trailingHeaders = new ArrayList<String>();

	static {
		priorityHeaders.add("Host");
		priorityHeaders.add("Connection");
		priorityHeaders.add("Content-Length");
		priorityHeaders.add("Upgrade-Insecure-Requests");
		trailingHeaders.add("Sec-Fetch-User");
		trailingHeaders.add("Accept");
		trailingHeaders.add("Sec-Fetch-Site");
		trailingHeaders.add("Sec-Fetch-Mode");
		trailingHeaders.add("Referer");
		trailingHeaders.add("Accept-Encoding");
		trailingHeaders.add("Accept-Language");
	}

	/**
	 * Cookie name to value, filled from Set-Cookie responses or setCookieHeader and sent as one
	 * Cookie header; a repeated name overwrites the earlier value.
	 */
	HashMap<String, String> cookies = new HashMap<String, String>();
	public boolean persistCookies = false;
	/**
	 * Held by reference, so executeRequest and setHeader change the caller's map; it must accept
	 * put because executeRequest writes Connection into it by default.
	 */
	private Map<String, String> requestHeaders;

	/**
	 * Written into requestHeaders as Connection on every executeRequest unless set to null,
	 * replacing any preset value such as the "close" of type 1.
	 */
	public String connectionHeader = "keep-alive";

	/**
	 * When true, executeRequest stores the URL's host as the Host header before each request.
	 */
	public boolean sendHost = false;

	private TransferTask listener;
	/**
	 * One row per part: {slot start, next byte to fetch, last byte inclusive}. RangeDownloader
	 * updates index 1 in place and the whole array goes to listener.onProgress.
	 */
	private long[][] segmentRanges;

	/**
	 * headers may be null for applyRangeHeaders, which then sets nothing.
	 */
	public HttpFetcher(Map<String, String> headers) {
		requestHeaders = headers;
	}

	/**
	 * Passing -1 keeps any stored Range header instead of replacing it.
	 */
	private void applyHeaders(HttpURLConnection conn) {
		applyRangeHeaders(conn, -1, -1);
	}

	/**
	 * Sets headers in three passes. With start != -1 the stored Range is skipped and replaced by
	 * bytes=start-end, e.g. start 0, end 1023 gives "bytes=0-1023". Empty keys or values are
	 * skipped only in the middle pass; the first and last passes set any non-null value. A
	 * non-empty cookie map is sent last as Cookie, replacing a Cookie entry from the map.
	 */
	private void applyRangeHeaders(HttpURLConnection conn, long start, long end) {
		if (requestHeaders == null)
			return;
		String v;
		for (String k : priorityHeaders) {
			if ((v = requestHeaders.get(k)) != null) conn.setRequestProperty(k, v);
		}
		for (String k : requestHeaders.keySet()) {
			v = requestHeaders.get(k);
			if (k == null || k.length() == 0 || v == null || v.length() == 0)
				continue;
			if ("Range".equals(k) && start != -1) continue;
			if (!priorityHeaders.contains(k) && !trailingHeaders.contains(k)) conn.setRequestProperty(k, v);
		}
		for (String k : trailingHeaders) {
			if ((v = requestHeaders.get(k)) != null) conn.setRequestProperty(k, v);
		}
		if (start != -1) conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
		if (cookies.size() != 0)
			conn.setRequestProperty("Cookie", buildCookieHeader());
	}

	/**
	 * Expects "host:port"; null or empty clears the proxy. A string without ':' throws
	 * ArrayIndexOutOfBoundsException and a non-numeric port NumberFormatException. The proxy is
	 * static, so it applies to every connection opened afterwards.
	 */
	public static void setProxy(String proxyStr) throws Exception
	{
		if (proxyStr == null || proxyStr.length() == 0) {
			proxy = null;
		}
		else {
			String proxyValue[] = proxyStr.split(":");
			setProxyHost(proxyValue[0], Integer.parseInt(proxyValue[1]));
		}
	}

	public static void setProxyHost(String host, int port)
	{
		SocketAddress addr = new InetSocketAddress(host, port);
		proxy = new Proxy(Proxy.Type.HTTP, addr);
	}

	/**
	 * Evaluated left to right in int arithmetic: limit 8 gives 8*1024 = 8192, /8 = 1024, *1024 =
	 * 1,048,576, /2 = 524,288 bytes per 500 ms window, about 1 MiB per second. Zero disables
	 * throttling; a limit of 16384 or more wraps past Integer.MAX_VALUE.
	 */
	public static void setBandwidthLimit(int limit)
	{
		bandwidthLimit = limit * 1024 / 8 * 1024 / 2;
	}

	/**
	 * getResponseCode blocks until the response arrives and returns -1 when it is not valid HTTP;
	 * this polls up to four more times 2.5 s apart, about 10 s in all, then leaves the last code
	 * for the caller.
	 */
	private void waitForResponse(HttpURLConnection conn) throws IOException
	{
		// no response code yet: poll a few more times
		if (conn.getResponseCode() == -1) {
			for (int i = 0; i < 4; i++) {
				try {
					Thread.sleep(2500);
				}
				catch (InterruptedException e) {}
				if (conn.getResponseCode() != -1) break;
			}
		}
	}

	/**
	 * Rebuilds segmentRanges from the lengths of existing part files so a download can resume.
	 * Each slot is totalLength / fileCount bytes and the last slot takes the remainder:
	 * totalLength 1000 over 3 files gives [0..332], [333..665], [666..999]. Index 1 becomes slot
	 * start plus file length, so each worker continues after its saved bytes. A file longer than
	 * its slot is emptied and restarts from its slot start.
	 */
	private void allocateSegments(File[] files) throws IOException
	{
		int fileCount = files.length;
		segmentRanges = new long[fileCount][];
		for(int i=0;i<fileCount;i++) segmentRanges[i] = new long[3];
		// 첫번째 세그먼트부터 거의 균등하게 나눠졌다고 가정하고, 잘못 저장된 경우를 위한 분기를 둔다.
		long segsize = totalLength / fileCount;
		int lastIndex = fileCount-1;
		long offset = 0;
		for(int i=0;i<fileCount;i++) {
			long fileSize = files[i].length();
			if (i == lastIndex) {
				if (fileSize > totalLength - offset) {
					// 끝까지 처리부분에 해당한다. 그러나 실제 파일크기가 전체-처리크기보다 크다면 그냥 리셋해 버린다.
					files[i].delete();
					FileUtils.touchFile(files[i].getPath());
					fileSize = 0;
				}
				segmentRanges[i][2] = totalLength - 1;
			}
			else {
				if (fileSize > segsize) {
					files[i].delete();
					files[i].createNewFile();
					fileSize = 0;
				}
				segmentRanges[i][2] = offset + segsize - 1;
			}
			// 처리된 부분의 시작, 끝, 다운로드한 부분의 끝을 저장한다.
			segmentRanges[i][0] = offset;
			segmentRanges[i][1] = offset + fileSize;
			// With partCount 1 the next slot starts right after this one; larger values space the
			// slots further apart.
			offset += (partCount * segsize);
		}
	}

	/**
	 * Makes at most two attempts: an HttpResponseException propagates at once, any other failure
	 * disconnects, waits 5 s and retries once, and a second failure propagates. The redirect count
	 * restarts at 0.
	 */
	private void requestWithRetry(String strUrl, String body) throws Exception
	{
		try {
			executeRequest(strUrl, body, 0);
		}
		catch (HttpResponseException e) {
			throw e;
		}
		catch (Exception e) {
			disconnect();
			try { Thread.sleep(5000); } catch (InterruptedException e2) {}
			executeRequest(strUrl, body, 0);
		}
	}

	/**
	 * Each redirect hop recurses with a fresh connection, re-applies the headers and sends cookies
	 * gathered from the redirect response. At redirectCount 5 a further 301/302/303 throws
	 * HttpResponseException, as does any status outside 2xx.
	 */
	private void executeRequest(String strUrl, String body, int redirectCount) throws Exception
	{
		HttpURLConnection.setFollowRedirects(true);
		url = new URL(strUrl);

		if (strUrl.startsWith("https")) {
			if (proxy != null) {
				connection = (HttpsURLConnection)url.openConnection(proxy);
			}
			else {
				connection = (HttpsURLConnection)url.openConnection();
			}
		}
		else {
			if (proxy != null) {
				connection = (HttpURLConnection)url.openConnection(proxy);
			}
			else {
				connection = (HttpURLConnection)url.openConnection();
			}
		}
		if (connection == null)
			throw new ConnectException(strUrl);

		connection.setUseCaches(false);
		connection.setConnectTimeout(10000);
		connection.setInstanceFollowRedirects(true);
		// These writes go into the shared header map, so they persist for later requests and for
		// worker threads that read requestHeaders.
		if (sendHost) {
			requestHeaders.put("Host", url.getHost());
		}
		if (connectionHeader != null) {
			requestHeaders.put("Connection", connectionHeader);
		}
		applyHeaders(connection);

		// A non-null body turns the request into a POST; a body starting with '{' is labelled
		// JSON, anything else form-encoded, and an empty string sends a form POST with no bytes.
		if (body != null) {
			connection.setDoInput(true);
			connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);

			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.flush();
			out.close();
		}

		waitForResponse(connection);
		responseCode = connection.getResponseCode();
		if (responseCode >= 200 && responseCode < 300) {
			storeResponseCookies();

			// determine data length
			contentEncoding = connection.getHeaderField("Content-Encoding");
			// getContentLength returns an int and gives -1 when the length is missing or exceeds
			// Integer.MAX_VALUE, so the header is parsed as a long to cover bodies over 2 GiB.
			contentLength = connection.getContentLength();
			if (contentLength == -1) {
				String contentLengthStr = connection.getHeaderField("Content-Length");
				if (contentLengthStr != null) contentLength = Long.parseLong(contentLengthStr);
			}
			if (contentLength == 0) contentLength = -1;
			// Example: after resumeFrom(500) a 2000-byte body gives totalLength 2500.
			totalLength = resumeOffset + contentLength;
			if (listener != null) listener.setTotalSize(totalLength);
		}
		else if ((responseCode == 301 || responseCode == 302 || responseCode == 303) && redirectCount < 5) {
			String redirectLocation = connection.getHeaderField("Location");
			if (redirectLocation != null) {
				storeResponseCookies();
				connection.disconnect();
				executeRequest(redirectLocation, body, redirectCount+1);
			}
			else {
				throw new HttpResponseException(responseCode);
			}
		}
		else {
			throw new HttpResponseException(responseCode);
		}
	}

	/**
	 * Delegates to the platform's default HttpsURLConnection verifier.
	 */
	static final HostnameVerifier defaultHostnameVerifier = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	/**
	 * Null key and trust manager arrays make the context use the installed providers' defaults;
	 * the factory becomes the default for HttpsURLConnections created afterwards. Any failure is
	 * ignored and the previous factory stays.
	 */
	public static void useDefaultTrustManagers() {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch(Exception e) {
		}
	}

	/**
	 * Returns a downloader instance with preset User-Agent and common headers
	 */
	public static HttpFetcher createDefault() {
		return createForTypeWithAgent(2, null);
	}

	public static HttpFetcher createForType(int downloaderType) {
		return createForTypeWithAgent(downloaderType, null);
	}

	/**
	 * Type 2 sends a mobile User-Agent and browser-like Accept headers; type 1 a desktop
	 * User-Agent with Connection: close, which executeRequest overwrites while connectionHeader is
	 * non-null. Any other type starts with an empty header map. A non-null userAgent replaces only
	 * the User-Agent value.
	 */
	public static HttpFetcher createForTypeWithAgent(int downloaderType, String userAgent) {
		HashMap<String, String> headers = new HashMap<String, String>();
		switch (downloaderType) {
		case 2:
			headers.put("User-Agent", (userAgent != null ? userAgent : defaultUserAgent));
			headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
			headers.put("Accept-Encoding", "gzip, deflate");
			headers.put("Accept-Language", "en-US,en;q=0.9");
			break;
		case 1:
			headers.put("User-Agent", (userAgent != null ? userAgent : "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/534.10 (KHTML, like Gecko) Chrome/8.0.552.224 Safari/534.10"));
			headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			headers.put("Accept-Encoding", "gzip,deflate");
			headers.put("Accept-Language", "ko-kr,ko;q=0.8,en-us;q=0.5,en;q=0.3");
			headers.put("Connection", "close");
			break;
		}
		return new HttpFetcher(headers);
	}

	/**
	 * Returns the WebView CookieManager's cookies for url, or "" when there are none or the lookup
	 * throws.
	 */
	public static String getCookies(String url) {
		CookieManager cm = CookieManager.getInstance();
		String res = null;
		try {
			res = cm.getCookie(url);
		} catch (Exception e) {}
		return res == null ? "" : res;
	}

	public static String getFileName(String url, String disp) {
		String fileName = null;
		if(disp != null) {
			// extract file name with double quote
			int index = disp.indexOf("filename=\"");
			if (index != -1) {
				index += 10;
				int end = disp.indexOf("\"", index);
				if (end != -1) fileName = disp.substring(index, end);
			}
		}
		if(fileName == null) {
			// get last path segment from URL
			int questionIndex = url.indexOf('?');
			String path;
			if(questionIndex != -1) path = url.substring(0, questionIndex);
			else path = url;
			fileName = path.substring(path.lastIndexOf('/') + 1);
			int semicolon = fileName.indexOf(';');
			if (semicolon != -1) fileName = fileName.substring(0, semicolon);
		}
		return fileName;
	}

	/**
	 * Reads the "set-cookie" entry of the current connection; only the name=value part before the
	 * first ';' reaches the cookie map, while persisted cookies keep their attributes.
	 */
	private void storeResponseCookies() {
		String cookieStr;
		Map<String, List<String>> headers = connection.getHeaderFields();
		List<String> cookies = headers.get("set-cookie");
		if (cookies != null) {
			for (int i=0; i<cookies.size(); i++) {
				cookieStr = cookies.get(i);
				if (persistCookies) {
					String host = new StringBuilder(url.getProtocol()).append("://")
						.append(url.getHost()).toString();
					CookieManager.getInstance().setCookie(host, cookieStr);
				}
				int semicolon = cookieStr.indexOf(';');
				if (semicolon != -1) cookieStr = cookieStr.substring(0, semicolon);
				parseCookie(cookieStr);
			}
		}
	}

	/**
	 * Splits at the first '=': "a=b=c" gives key "a", value "b=c"; a token without '=' is stored
	 * with an empty value.
	 */
	private void parseCookie(String cookie) {
		int comma = cookie.indexOf('=');
		if (comma == -1) {
			cookies.put(cookie, "");
		}
		else {
			String k = cookie.substring(0, comma);
			String v = cookie.substring(comma+1, cookie.length());
			cookies.put(k, v);
		}
	}

	/**
	 * Streams the body into file, appending whenever the file already has bytes, so resumeOffset
	 * must equal the file length for the data to line up. Each attempt opens the URL, copies until
	 * end of stream, and resumes with a Range header when a body of known length ends short: with
	 * 1000 bytes expected and the stream ending at 600, resumeFrom(600) makes the next attempt ask
	 * bytes=600-, whose length 400 keeps the expected end at 1000.
	 */
	public void downloadToFile(String strUrl, File file) throws Exception
	{
		BufferedInputStream input = null;
		OutputStream output = null;

		long[][] ranges = new long[1][3];
		ranges[0][0] = 0;
		long offset = resumeOffset, currTime, nextTime;
		int total = 0;
		Exception error = null;
		for (int retries = 0; retries < maxRetries; retries++) {
			try {
				if (listener != null) listener.notifyStatus(1, null);
				open(strUrl);
				// Recomputed on each attempt from the remaining length plus bytes already written,
				// so it stays the full expected end.
				ranges[0][2] = contentLength + offset;
				if (listener != null)
					listener.setTotalSize(ranges[0][2]);
				currTime = System.currentTimeMillis();
				input = new BufferedInputStream(connection.getInputStream());
				output = new BufferedOutputStream(new FileOutputStream(file, file.length() != 0));
				byte [] buffer = new byte[bufferSize];
				if (listener != null) listener.notifyStatus(2, null);
				// With throttling off, nextTime is the next yield point; with it on, nextTime
				// marks the start of the current 500 ms window.
				nextTime = bandwidthLimit == 0 ? System.currentTimeMillis() + pauseMs : System.currentTimeMillis();
				while(true) {
					int len = input.read(buffer);
					if(len == -1) break;
					output.write(buffer, 0, len);
					offset += len;
					ranges[0][1] = offset;
					long nextTimeCheck = System.currentTimeMillis();
					if (listener != null) {
						if (currTime + progressIntervalMs < nextTimeCheck) {
							listener.onProgress(offset, ranges);
							currTime = nextTimeCheck;
						}
						// A stopped listener ends the copy; the loop below then exits normally, so
						// status 4 is still reported.
						if (!listener.isRunning() || listener.getStatus() != 0) {
							break;
						}
					}
					total += len;
					if (bandwidthLimit == 0) {
						if (nextTime < nextTimeCheck) {
							Thread.yield();
							nextTime = nextTimeCheck + pauseMs;
						}
					}
					else if (total > bandwidthLimit) {
						long delay = 500 - (nextTimeCheck - nextTime);
						if (delay < 50) Thread.yield();
						else {
							try {
								Thread.sleep(delay);
							} catch (Exception e) {}
						}
						nextTime = System.currentTimeMillis();
						total = 0;
					}
				}
				if (listener != null) listener.onProgress(offset, ranges);
				// A short body of known length, while no listener is set or the task is still
				// running at status 0, restarts from the current offset through a Range header. The
				// continue uses a retry slot.
				if (contentLength != -1 && ranges[0][2] != offset && (listener == null || (listener.isRunning() && listener.getStatus() == 0))) {
					// !!! 작업중인 상태0 이고, 사용자취소가 아닌 경우 남은 부분부터 재시작한다.
					resumeFrom(offset);
					continue;
				}
				error = null;
				break;
			}
			catch (Exception e) {
				error = e;
				// I/O and HTTP errors are not retried
				if (e instanceof IOException || e instanceof HttpResponseException)
					throw e;

				// Other exceptions resume from the bytes already written and wait 5, 10, 15, 20 s,
				// then 5 s again, by attempt number.
				resumeFrom(offset);
				Thread.sleep((retries % 4 + 1) * 5000); // !!! retry with waiting time
			}
			finally {
				// On a failed open the streams are still null; the resulting exceptions are
				// swallowed.
				try { output.close(); } catch (Exception e) {}
				try { input.close(); } catch (Exception e) {}
				disconnect();
			}
		}
		// Rethrows the last exception when every attempt ended in the retry path.
		if (error != null) throw error;
		if (listener != null) listener.notifyStatus(4, null);
	}

	/**
	 * Worker that fetches range[1]..range[2] inclusive into its file, advancing range[1] and
	 * downloadedBytes so the polling loop sees progress. state is set to 2 while transferring, 4
	 * when the range is complete, -1 on failure with error, and -2 when the listener stops.
	 */
	public class RangeDownloader implements Runnable
	{
		File file;
		HttpURLConnection connection;
		protected BufferedInputStream input;
		private OutputStream output;
		TransferTask listener;
		protected String url;
		public long downloadedBytes;
		public int state = 0;
		public Exception error;
		long[] range;
		int index, bandwidthShare;
		boolean append;

		/**
		 * The connection is opened lazily in run.
		 */
		public RangeDownloader(int index, long[] range, String url, File file, boolean append,
				TransferTask listener, int bandwidthshare) throws IOException
		{
			configure(index, range, file, append, listener, bandwidthshare);
			this.connection = null;
			this.url = url;
		}

		/**
		 * Opens url through the static proxy and applies the outer headers and cookies with a
		 * Range of range[1]..range[2]; run then replaces that Range per request. url may have been
		 * changed by an earlier 302.
		 */
		HttpURLConnection openConnection2() throws MalformedURLException, IOException, ConnectException
		{
			HttpURLConnection.setFollowRedirects(true);
			HttpURLConnection conn = null;
			if (proxy != null) {
				conn = (HttpURLConnection)new URL(url).openConnection(proxy);
			}
			else {
				conn = (HttpURLConnection)new URL(url).openConnection();
			}
			if (conn == null) throw new ConnectException(url);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10000);
			applyRangeHeaders(conn, range[1], range[2]);
			return conn;
		}

		/**
		 * range is the same array as a row of segmentRanges, so writes to range[1] are visible to
		 * the outer instance.
		 */
		public void configure(int index, long[] range, File file, boolean append, TransferTask listener, int bandwidthshare)
		{
			this.listener = listener;
			this.index = index;
			this.append = append;
			this.bandwidthShare = bandwidthshare;
			this.range = range;
			this.file = file;
		}

		/**
		 * Splits the remaining range into requests. With segmentSize 10,485,760, pos 0 and segEnd
		 * 25,000,000: requestCount 2 and lastSegmentSize 4,028,480, giving [0..10,485,759],
		 * [10,485,760..20,971,519], [20,971,520..25,000,000]. An exact multiple leaves a final
		 * one-byte request at segEnd. An already finished range (pos = segEnd + 1) gives
		 * rangeLength 0 and ends at once with state 4.
		 */
		public void run()
		{
			byte [] buffer = new byte[bufferSize];
			long senter;
			
			// Starts at the bytes already saved for this range, so summed progress includes them.
			downloadedBytes = range[1] - range[0];
			long pos = range[1], nextTime, currenttSegmentSize, segEnd = range[2]; 
			int requestCount = (int)((segEnd - pos) / segmentSize), total;
			long lastSegmentSize = (segEnd - pos) % segmentSize;
			long rangeLength = 0;

			try {
				output = new FileOutputStream(file, append);
			}
			catch(FileNotFoundException fne) {
				error = fne; state = -1;
				return;
			}
			for (int i=0; i<=requestCount; i++) {
				// Every request but the last asks for segmentSize - 1 bytes, so its inclusive
				// range spans segmentSize bytes. This matches the pos = segEnd2 + 1 step at the
				// end of the outer loop.
				currenttSegmentSize = i == requestCount ? lastSegmentSize : (segmentSize - 1);
				long segEnd2 = pos + currenttSegmentSize;
				rangeLength = segEnd2 - pos + 1;
				long rangelen = 0;
				// Retries are counted per request; reaching maxRetries aborts the whole range with
				// state -1.
				for (int j=0; j<=maxRetries; j++) {
					if (j == maxRetries) { // retried too many times -> abort
						state = -1; return;
					}
					else if (rangelen == rangeLength) {
						state = 4;
						break;
					}
					state = 2;
					error = null;
					try {
						if (connection == null) {
							connection = openConnection2();
						}
						connection.setRequestProperty("Range", "bytes=" + pos + "-" + segEnd2);
						waitForResponse(connection);
						// Follows a single 302 via its Location and keeps the new url for later
						// requests; any status of 300 or more after that fails the range with a
						// retryable HttpResponseException, without retrying here.
						if (connection.getResponseCode() == 302) {
							String redirected = connection.getHeaderField("location");
							if (redirected != null) {
								url = redirected;
								connection.disconnect();
								connection = openConnection2();
								waitForResponse(connection);
							}
						}
						if (connection.getResponseCode() >= 300) {
							HttpResponseException responseError = new HttpResponseException(connection.getResponseCode());
							error = responseError;
							responseError.retryable = true;
							state = -1;
							connection.disconnect();
							return;
						}
						total = 0;
						input = new BufferedInputStream(connection.getInputStream());
						// output is null after an error closed it; reopening always appends
						// because the finally block set append.
						if (output == null) // targetStream이 닫혔으면 다시 연다
							output = new FileOutputStream(file, append);
						nextTime = bandwidthShare != 0 ? System.currentTimeMillis() : 
							System.currentTimeMillis() + pauseMs;
						while(true) {
							int len = input.read(buffer);
							if(len == -1) break;
							// 전송결과 len이 segEnd2가 넘었다면 그 양을 조정해야한다. 
							if (rangeLength != -1 && rangelen + len > rangeLength) {
								int sublen = len - (int)(rangelen + len - rangeLength);
								output.write(buffer, 0, sublen);
								downloadedBytes += sublen;
								rangelen += sublen;
								range[1] = range[0] + downloadedBytes;
								break;
							}
							output.write(buffer, 0, len);
							downloadedBytes += len;
							total += len;
							rangelen += len;
							range[1] = range[0] + downloadedBytes;
							if (listener != null && (!listener.isRunning() || listener.getStatus() != 0)) {
								state = -2;
								return;
							}
							senter = System.currentTimeMillis();
							if (bandwidthShare == 0) {
								if (nextTime < senter) {
									Thread.yield();
									nextTime = senter + pauseMs;
								}
							}
							else if (total > bandwidthShare) {
								long delay = 500 - (senter - nextTime);
								if (delay < 50) Thread.yield();
								else {
									try {
										Thread.sleep(delay);
									} catch (Exception e) {}
								}
								nextTime = senter + delay;
								total = 0;
							}
						}
					}
					catch (Exception he) {
						// Keeps the bytes already written, stores the error and reports the
						// attempt number under "prg" with status 1000.
						range[1] = range[0] + downloadedBytes;
						error = he;
						if (listener != null) {
							Bundle data = new Bundle();
							data.putInt("prg", j + 1);
							listener.notifyStatus(1000, data);
						}
						if (he instanceof IOException &&
								he.getMessage() != null &&
								he.getMessage().startsWith("No space")) {
							// !!! no space left on device -> abort
							j = maxRetries;
						}
						else {
							try {
								output.flush();
								output.close();
							}
							catch(Exception ex) {}
							output = null;
							if (j != maxRetries) {
								try {
									Thread.sleep((j % 4 + 1) * 5000);
								} catch (InterruptedException e) {}
							}
						}
					}
					finally {
						try {
							if (input != null) input.close();
						} catch (Exception ex) {}
						try {
							if (connection != null) connection.disconnect();
						} catch (Exception ex) {}
						input = null;
						connection = null;						
						// A completed request sets j to maxRetries so the retry loop ends after
						// its increment.
						if (rangelen == rangeLength) {
							state = 4; j = maxRetries; error = null;
						}
						else {
							// A partial segment stays in the file, so every later reopen has to
							// append rather than truncate, and the retry (after an error or a body
							// that ended early) asks only for the rest of the segment.
							append = true;
							// segEnd2 + 1 - rangeLength is the request's first byte, so adding
							// rangelen asks only for the rest: a request for 1000..1999 that got
							// 400 bytes retries with 1400..1999. rangelen is not reset, so it
							// keeps counting across attempts.
							pos = segEnd2 + 1 - rangeLength + rangelen;
						}
					}
				}
				pos = segEnd2 + 1;
				if (state == -2) break;
			}
			try {
				output.flush();
				output.close();
			}
			catch(Exception ex) {}
			output = null;
			// A state still 2 here means a request's retry loop ended without reaching 4; it
			// becomes a failure, with a size message when no exception was kept.
			if (state == 2) {
				state = -1;
				if (error == null) error = new Exception(String.format("Data Error: Please delete the video and try again.\nExpected size=%,d, downloaded size=%,d", rangeLength, downloadedBytes));
			}
		}
	}

	// downloading with a list of urls to the file
	public class ListDownloader extends RangeDownloader
	{
		private List<String> urls;
		private long rangeStart;

		public ListDownloader(int index, String url, List<String> list, File file, 
				TransferTask listener, int bandwidthshare) throws IOException
		{
			// The range passed up is null; run is overridden and does not use it.
			super(index, null, url, file, true, listener, bandwidthshare);
			this.index = index;
			this.urls = list;
			this.file = file;
			this.listener = listener;
			this.bandwidthShare = bandwidthshare;
		}

		// returns the redirected url, if any
		private String followRedirect(String startUrl) throws IOException
		{
			connection = connectTo(startUrl);
			waitForResponse(connection);
			String resultUrl = startUrl;
			if (connection.getResponseCode() == 302) {
				String redirected = connection.getHeaderField("location");
				if (redirected != null) {
					resultUrl = redirected;
					connection.disconnect();
					connection = connectTo(resultUrl);
					waitForResponse(connection);
				}
			}
			if (connection.getResponseCode() >= 300) {
				HttpResponseException responseError = new HttpResponseException(connection.getResponseCode());
				error = responseError;
				responseError.retryable = true;
				state = -1;
				connection.disconnect();
			}
			return resultUrl;
		}

		/**
		 * Sends no stored headers or cookies; only an open-ended Range "bytes=N-" when rangeStart
		 * is positive.
		 */
		HttpURLConnection connectTo(String targetUrl) throws MalformedURLException, IOException, ConnectException
		{
			HttpURLConnection.setFollowRedirects(true);
			HttpURLConnection conn = null;
			if (proxy != null) {
				conn = (HttpURLConnection)new URL(targetUrl).openConnection(proxy);
			}
			else {
				conn = (HttpURLConnection)new URL(targetUrl).openConnection();
			}
			if (conn == null) throw new ConnectException(targetUrl);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10000);
			if (rangeStart > 0) conn.setRequestProperty("Range", "bytes=" + rangeStart + "-");
			return conn;
		}

		/**
		 * Resumes from the file length by summing entry sizes: with 100-byte entries and a
		 * 250-byte file, entries 0 and 1 are skipped (downloadedBytes 200), and entry 2 is fetched
		 * with Range bytes=50- and downloadedBytes set to 250.
		 */
		public void run()
		{
			byte[] buffer;
			// 리스트다운로드는 continue가 없다. 에러발생에 따른 재시작의 경우 file.length를 읽힌다.
			long pos = file.length();
			segmentRanges[index][0] = 0;
			BufferedOutputStream output = null;
			try {
				output = new BufferedOutputStream(new FileOutputStream(file, pos != 0));
			} catch (FileNotFoundException fne) {
				error = fne; state = -1;
				return;
			}

			state = 2;
			int i, attempts, total = 0, segsize;
			long currTime, nextTime;
			url_loop:
			for (i=0; i<urls.size(); i++) {
				for (attempts=0; attempts<=maxRetries; attempts++) {
					if (attempts == maxRetries) { // retried too many times -> abort
						state = -1; return;
					}
					try {
						// entries starting with '&' are appended to the base url
						String realUrl = followRedirect(urls.get(i).startsWith("&") ? (url + urls.get(i)) : urls.get(i));
						if (state == -1) {
							return;
						}
						// getContentLength is negative when the length is unknown; the entry is
						// fetched once more after 500 ms before its length is used.
						segsize = connection.getContentLength();
						if (segsize < 0) {
							// retry if content lenth is negative
							Thread.sleep(500);
							followRedirect(realUrl);
							if (state == -1) return;
							segsize = connection.getContentLength();
						}
						// The size of the first entry times the entry count estimates this part's
						// total.
						if (i == 0) {
							segmentRanges[index][2] = segsize * urls.size();
						}
						if (pos >= downloadedBytes + segsize) { // 이미 다운로드된 부분이다.
							downloadedBytes += segsize;
							continue url_loop;
						}
						if (pos > downloadedBytes) { // 에러중단된 파일이 처리된 길이보다 큰 경우 재설정한다.
							connection.disconnect();
							rangeStart = pos - downloadedBytes;
							try { followRedirect(realUrl); } finally { rangeStart = 0; }
							downloadedBytes = pos;
						}
						input = new BufferedInputStream(connection.getInputStream());
						buffer = new byte[bufferSize];
						currTime = System.currentTimeMillis();
						nextTime = bandwidthLimit != 0 ? System.currentTimeMillis() : System.currentTimeMillis() + pauseMs;
						while(true) {
							int len = input.read(buffer);
							if(len == -1) break;
							output.write(buffer, 0, len);
							downloadedBytes += len;
							segmentRanges[index][1] = downloadedBytes;
							long senter = System.currentTimeMillis();
							if (listener != null) {
								if (currTime + progressIntervalMs < senter) {
									currTime = senter;
								}
								if (!listener.isRunning() || listener.getStatus() != 0) {
									state = -2; return;
								}
							}
							total += len;
							if (bandwidthLimit == 0) {
								if (nextTime < senter) {
									Thread.yield();
									nextTime = senter + pauseMs;
								}
							}
							else if (total > bandwidthLimit) {
								long delay = 500 - (senter - nextTime);
								if (delay < 50) Thread.yield();
								else {
									try {
										Thread.sleep(delay);
									} catch (Exception e) {}
								}
								nextTime = System.currentTimeMillis();
								total = 0;
							}
						}
						// Repeats the stop check for a body whose last read ended the loop.
						if (!listener.isRunning() || listener.getStatus() != 0) {
							state = -2;
							return;
						}
						error = null;
						break;
					}
					catch (Exception fe) {
						error = fe;
						if (listener != null) {
							Bundle data = new Bundle();
							data.putInt("prg", i+1);
							listener.notifyStatus(1000, data);
						}
						if (fe instanceof IOException &&
								fe.getMessage() != null &&
								fe.getMessage().startsWith("No space")) {
							// !!! no space left on device -> abort
							attempts = maxRetries;
						}
						else {
							// The wait grows with the entry index i, not the attempt count: 5, 10,
							// 15 or 20 s.
							state = 1000;
							try {
								Thread.sleep((i%4+1)*5000);
							} catch (InterruptedException e) {}
						}
					}
					finally {
						try {
							input.close();
						}
						catch(Exception ex) {}
						try {
							if (connection != null) connection.disconnect();
						}
						catch(Exception ex) {}
						connection = null;
						input = null;
						try {
							output.flush();
						}
						catch(Exception ex) {}
						// Refreshes pos from what reached disk so the next attempt's skip and
						// range logic starts from the real file length.
						pos = file.length();
					}
				}
			}
			try {
				output.close();
			}
			catch(Exception ex) {}
			// Finishing the list sets state 4 only while the listener reports running.
			if (this.listener.isRunning()) state = 4;
		}
	}

	// downloads in parallel parts, either by byte ranges or from a list of urls
	public void downloadSegmented(String baseUrl, List<String> urlList, File file, OutputStream strm, String tempDirStr, int parts) throws Exception
	{
		// without a url list the file is split by byte ranges
		boolean reset = urlList == null;

		if (reset) {
			try {
				setHeader("range", "bytes=0-");
				open(baseUrl);
			}
			catch (HttpResponseException ex) {
				disconnect();
				throw ex;
			}
		}
		if (listener != null) listener.notifyStatus(1, null);
		// temp files: <tempDir>/.temp/<name>_<n>.tmp, an existing set is reused
		String tempFilePrefix = tempDirStr + "/.temp/" + file.getName();
		int i = 1;
		for (; i<100; i++) {
			if (!(new File(tempFilePrefix + "_" + i + ".tmp")).exists()) break;
		}
		if (i == 1) i = parts; // new session

		// urlList가 너무 적다면 tempFileCount를 줄여야 한다.
		int tempFileCount = i;
		// In list mode there are never more parts than URLs.
		if (!reset && urlList.size() < i) tempFileCount = urlList.size();
		// 임시파일리스트
		File[] tempFiles = new File[tempFileCount];

		// Without a stream the target file holds part 0 and the other parts are appended to it
		// later; with a stream every part, including 0, is a temp file.
		if (strm == null) tempFiles[0] = file;

		for (i=(strm == null ? 1 : 0); i<tempFileCount; i++) {
			tempFiles[i] = FileUtils.touchFile(tempFilePrefix + "_" + i + ".tmp");
		}

		int j, partId;
		long pos, downloadedBytes = 0;
		List<String>[] segmentList = new ArrayList[tempFileCount];
		if (reset) {
			allocateSegments(tempFiles);
			for (i=0; i<tempFileCount; i++) {
				downloadedBytes += segmentRanges[i][1] - segmentRanges[i][0];
			}
		}
		else { // split the url list among the temp files
			// Hands out contiguous runs of the list, the first overflow parts taking one extra: 10
			// URLs over 3 parts gives 4, 3 and 3.
			int partSize = urlList.size() / tempFileCount;
			int overflow = urlList.size() % tempFileCount;
			i = 0;
			for (partId=0; partId<tempFileCount; partId++) {
				segmentList[partId] = new ArrayList<String>();
				for (j=0; j<partSize; j++, i++) segmentList[partId].add(urlList.get(i));
				if (partId < overflow) { segmentList[partId].add(urlList.get(i)); i++; }
			}

			segmentRanges = new long[tempFileCount][3];
			// 마지막 세그먼트 주소를 기반으로 결과비디오의 용량을 추정한다.
			String lastUrl = urlList.get(urlList.size()-1);
			// Opening the last URL sets totalLength to its length plus resumeOffset, which is then
			// multiplied by the URL count as an estimate.
			open(lastUrl.startsWith("&") ? (baseUrl + lastUrl) : lastUrl);
			totalLength *= urlList.size();
			listener.setTotalSize(totalLength);
		}

		// Only range mode can already be complete; then no threads start and the polling loop is
		// skipped.
		boolean complete = reset && downloadedBytes == totalLength;
		RangeDownloader[] threads = new RangeDownloader[tempFileCount];
		if (!complete) {
			for (i=0; i<tempFileCount; i++) {
				// bandwidthLimit 0 stays 0 per worker and disables their throttling.
				threads[i] = reset ? new RangeDownloader(i, segmentRanges[i], baseUrl, tempFiles[i], true, listener, bandwidthLimit/tempFileCount) : 
					new ListDownloader(i, baseUrl, segmentList[i], tempFiles[i], listener, bandwidthLimit/tempFileCount);
				(new Thread(threads[i])).start();
			}
			if (listener != null) listener.notifyStatus(2, null);
		}

		boolean threadsComplete = false;
		// Range mode polls until the summed bytes reach totalLength, list mode until every worker
		// is at state 4. A worker at -1 marks the others -2 and its error is thrown; with no error
		// kept the polling continues.
		while ((reset && downloadedBytes < totalLength) || (!reset && !threadsComplete)) {
			Thread.sleep(progressIntervalMs);
			downloadedBytes = 0;
			threadsComplete = true;
			for (i=0; i<tempFileCount; i++) {
				int wasComplete = threads[i].state; // 한쪽에서 에러가 발생되었을 경우 다른쪽 모두 에러로 세팅하고 끝낸다.
				threadsComplete = threadsComplete && wasComplete == 4; // 모두 성공이어야 끝이다
				if (wasComplete == -1) { // 에러가 있었다면 작업종료로 한다
					for (j=0; j<tempFileCount; j++) {
						if (j == i) continue;
						threads[j].state = -2;
					}
					Exception error = threads[i].error;
					if (error != null) throw error;
				}
				downloadedBytes += threads[i].downloadedBytes;					
			}
			if (!reset && threadsComplete) { // all parts done: report the final size
				listener.setTotalSize(downloadedBytes);
				totalLength = downloadedBytes;
			}
			if (listener != null) {
				listener.onProgress(downloadedBytes, segmentRanges);
				if (!listener.isRunning() || listener.getStatus() != 0) break;
			}
		}
		// Merging runs only when all bytes arrived; after a listener stop the temp files stay on
		// disk for a later call to reuse. First waits up to 10 s for every started worker to reach
		// state 4.
		if (downloadedBytes == totalLength) {
			// 스레드 대기
			for(j=0; j<10; j++) {
				threadsComplete = true;
				for(i=0; i<tempFileCount; i++) {
					if (threads[i] != null && threads[i].state != 4) {
						threadsComplete = false;
						break;
					}
				}
				if (threadsComplete) break;
				try { Thread.sleep(1000); } catch (Exception faw) {}
			}
			Bundle data = new Bundle();
			if (listener != null) {
				data.putInt("prg", 0);
				listener.notifyStatus(10, data);
			}

			OutputStream output = strm;
			pos = tempFiles[0].length();
			InputStream input;
			byte[] buffer;
			try {
				// Appends each part in order to the stream or to the target file and deletes it
				// after copying. Before each part the temp directory needs twice that part's size
				// free. Progress is pos as a percentage of totalLength, e.g. 600 of 1000 gives 60.
				for (i=(strm == null ? 1 : 0); i<tempFileCount; i++) {
					// 결합 중에는 남은공간이 파일크기의 2배 있어야 한다
					StatFs stat = new StatFs(tempDirStr);
					if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 
						? stat.getAvailableBytes() : stat.getAvailableBlocks() * (long)stat.getBlockSize()) < 2*tempFiles[i].length()) {
						throw new IOException("No space left on device");
					}
					if (listener != null) {
						data.putInt("prg", (int)(100 * pos / totalLength));
						listener.notifyStatus(10, data);
					}
					input = null;
					int len;
					try {
						input = new FileInputStream(tempFiles[i]);
						buffer = new byte[bufferSize]; 
						long when = System.currentTimeMillis() + pauseMs;
						// Opened on the first part, appending to the target that already holds
						// part 0.
						if (output == null) output = new FileOutputStream(tempFiles[0], true);
						while(true) {
							len = input.read(buffer);
							if(len == -1) {
								output.flush();
								break;
							}
							output.write(buffer, 0, len);
							pos += len;
							if (when < System.currentTimeMillis()) {
								data.putInt("prg", (int)(100 * pos / totalLength));
								listener.notifyStatus(10, data);
								try { Thread.sleep(retryDelayMs); } catch (Exception ex) {}
								when = System.currentTimeMillis() + pauseMs;
							}
						}
					}
					finally {
						try { input.close(); } catch(Exception ex) {}
					}
					try { tempFiles[i].delete(); } catch(Exception ex) {}
				}
			}
			finally {
				try { output.close(); } catch(Exception ex) {}
			}
			if (listener != null) {
				// output stays null only when there was nothing to append, so the target's own
				// length is reported.
				listener.onProgress(output == null ? tempFiles[0].length() : totalLength, segmentRanges);
				listener.notifyStatus(4, null);
			}
		}
	}

	/**
	 * Replaces the cookie map; tokens are split on both ';' and ' ', so "a=1; b=2" gives a=1 and
	 * b=2, and a value containing a space is split apart.
	 */
	public final void setCookieHeader(String header) {
		cookies.clear();
		StringTokenizer st = new StringTokenizer(header, "; ");
		while (st.hasMoreTokens()) {
			parseCookie(st.nextToken());
		}
	}

	public void setHeader(String name, String value) {
		requestHeaders.put(name, value);
	}

	/**
	 * Takes effect on the next request; offset 0 removes the Range header instead of sending
	 * bytes=0-.
	 */
	public void resumeFrom(long offset) {
		resumeOffset = offset;
		if (offset != 0) setHeader("Range", "bytes=" + offset + "-");
		else removeHeader("Range");
	}

	public void setListener(TransferTask listener) {
		this.listener = listener;
	}

	/**
	 * Leaves the connection open so the caller can read it through openReader or getInputStream.
	 */
	public void open(String strUrl) throws Exception {
		requestWithRetry(strUrl, null);
	}

	public final void disconnect() {
		if(connection != null) {
			try {
				connection.disconnect();
			}
			catch(Exception ex) {}
			connection = null;
		}
	}

	/**
	 * Joins entries as "k=v; k2=v2" in HashMap iteration order; an empty map gives "" and a cookie
	 * without a value gives "k=".
	 */
	public String buildCookieHeader() {
		StringBuffer cookieBuff = new StringBuffer();
		String[] cols = new String[cookies.size()];
		int last = cols.length-1;
		cookies.keySet().toArray(cols);
		String value;
		for (int c=0; c<cols.length; c++) {
			value = cols[c];
			cookieBuff.append(value);
			cookieBuff.append('=');
			cookieBuff.append(cookies.get(value));
			if (c != last) cookieBuff.append("; ");
		}
		return cookieBuff.toString();
	}

	public String fetchText(String url) throws Exception {
		return fetchTextWithBody(url, null);
	}

	/**
	 * Reads the decoded body line by line, ending every line, the last included, with '\n',
	 * reports the character count once, and disconnects on every path.
	 */
	public String fetchTextWithBody(String url, String body) throws Exception {
		String line;
		StringBuilder result = new StringBuilder();
		BufferedReader reader = null;
		try {
			requestWithRetry(url, body);
			reader = openReader();
			while((line = reader.readLine()) != null) result.append(line).append('\n');
			if (listener != null) listener.onProgress(result.length(), null);
		}
		catch(Exception ex) {
			throw ex;
		}
		finally {
			try { reader.close(); } catch(Exception ex) {}
            disconnect();
		}
		return result.toString();
	}

	public String extractValue(String url, String start, String key2) throws Exception {
		return extractValues(url, new String[] {start}, new String[] {key2})[0]; 
	}

	/**
	 * For each pair takes the text after starts[i] up to key2s[i] on the same line, e.g. start x="
	 * and end " on the line x="abc"; give abc. If the end marker is missing, the rest of the line
	 * is kept and a later line with the start marker replaces it. Unmatched pairs stay null. Once
	 * every pair is found the rest of the body is drained and reading stops.
	 */
	public String[] extractValues(String url, String[] starts, String[] key2s) throws Exception {
		String s, outer[] = new String[starts.length];
		int loop, skp, len = 0, i, left[] = new int[loop = starts.length];
		for(i=0; i<loop; i++) left[i] = 1;
		BufferedReader reader = null;
		try { 
			open(url);
			reader = openReader();
			while((s = reader.readLine()) != null) {
				len += s.length();
				for(i=0; i<left.length; i++) {
					if(left[i] == 0) continue;
					if((skp = s.indexOf(starts[i])) == -1) continue;
					outer[i] = s.substring(skp + starts[i].length());
					if((skp = outer[i].indexOf(key2s[i])) != -1) {
						outer[i] = outer[i].substring(0, skp);
						left[i] = 0;
					}
				}
				skp = 0;
				for(loop=0; loop<left.length; loop++) skp += left[loop];
				if(skp == 0) {
					char [] tmp = new char[bufferSize];                                             
					// drain the rest of the response
					while(reader.read(tmp) != -1) {}
					break;                                                   
				}
				// Requests a garbage collection after each 40,000 characters read.
				if(len > 40000) {
					len = 0;
					System.gc();
				}
			}
		}
		catch(Exception ex) {
			throw ex;
		}
		finally { 
			try { reader.close(); } catch(Exception ex) {}
            disconnect();
		}
		return outer; 
	}

	/**
	 * Chooses the decoder from the Content-Encoding of the last 2xx response: gzip and plain
	 * bodies are read as UTF-8, brotli with the platform default charset, and other encodings such
	 * as deflate are not decoded. Call it only after open.
	 */
	public BufferedReader openReader() throws Exception {
		BufferedReader reader = null;
		if (contentEncoding != null && contentEncoding.equals("gzip")) {
			reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(connection.getInputStream()), "UTF8"));			
		}
		else if (contentEncoding != null && contentEncoding.equals("br")) {
			reader = new BufferedReader(new InputStreamReader(new BrotliInputStream(connection.getInputStream())));			
		}
		else {
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF8"));
		}
		return reader;
	}

	public void removeHeader(String key) {
		requestHeaders.remove(key);
	}

}
