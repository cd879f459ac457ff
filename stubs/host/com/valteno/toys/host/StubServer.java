/*
 * Stand-in for the app's own HTTP server and for the cloud storage it uploads to (the real ones
 * cannot be had). Plain JDK; runs and tests start it and point the "serverUrl" preference at it.
 *
 * Answers (GET and POST alike) come from files of a data folder: stubs/server-data, or the folder
 * named by the system property "server.data".
 *   - A path with a file extension (/media/a.wav, /images/u1.png, /media/web/k_rule.html) is a
 *     static file: taken from the upload folder first (target/stub-uploads, or the property
 *     "server.uploads"), then from the data folder.
 *     A storage thumbnail suffix ("/images/u1.png!small128") is served as the file itself.
 *   - Any other path /a/b/c/ is answered by <data>/a/b/c.json. For each form field k=v of the
 *     request (in the order sent) a file <data>/a/b/c@k=v.json is preferred when it exists (e.g.
 *     app/joke/getupyunuploadinfo@type=song.json). When nothing matches, the parent path is tried
 *     the same way, so /app/commentlist/123/ is answered by app/commentlist.json. No file: 404.
 *   - In an answer, "{server}" becomes this server's base URL ("http://127.0.0.1:PORT/"), and a
 *     JSON string value "des:TEXT" becomes TEXT in the app's DES form (DES/CBC/PKCS5Padding, key
 *     KEY, IV IV, Base64), as the app's song fileUrl and shareLink are.
 * Storage uploads: POST multipart/form-data to <base>storage/<bucket>/ with the fields "policy"
 * (Base64 of a JSON holding "save-key" and "bucket"), "signature" and the file part "file". The
 * file is stored in the upload folder under its save-key path, then served at that path; the
 * answer is {"code":200,"message":"ok","url":"<save-key>"}.
 * Every request is kept in LOG (method, path, form fields: url-encoded and multipart text fields)
 * and printed on stdout.
 */
package com.valteno.toys.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

public final class StubServer {
	/** The app's song-URL key (first 8 bytes count) and IV: see DesCipher2 and SingSongMainActivity. */
	public static final String KEY = "SingSong";
	public static final String IV = "Ss1vPart";

	/** One request as the server saw it. */
	public static final class Request {
		public final String method, path;
		public final Map<String, String> fields;
		public String answeredBy;

		Request(String method, String path, Map<String, String> fields) {
			this.method = method;
			this.path = path;
			this.fields = fields;
		}

		@Override
		public String toString() {
			return method + " " + path + " " + fields + " -> " + answeredBy;
		}
	}

	/** Every request of every server of this process, oldest first. */
	public static final List<Request> LOG = Collections.synchronizedList(new ArrayList<Request>());

	private final HttpServer http;
	private final File data, uploads;

	private StubServer(int port) throws IOException {
		data = new File(System.getProperty("server.data", "stubs/server-data"));
		uploads = new File(System.getProperty("server.uploads", "target/stub-uploads"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
	}

	/** The latest logged request for a path, or null. */
	public static Request last(String path) {
		synchronized (LOG) {
			for (int i = LOG.size() - 1; i >= 0; i--)
				if (LOG.get(i).path.equals(path))
					return LOG.get(i);
		}
		return null;
	}

	/** The logged requests for a path, oldest first, from log index from on. */
	public static List<Request> requests(String path, int from) {
		List<Request> found = new ArrayList<Request>();
		synchronized (LOG) {
			for (Request r : LOG.subList(from, LOG.size()))
				if (r.path.equals(path))
					found.add(r);
		}
		return found;
	}

	/** Starts a server on the port (0: any free one). */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	/** "http://127.0.0.1:PORT/", the value for the serverUrl preference. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** The storage address for the form uploads (System property storage.url). */
	public String storageUrl() {
		return url() + "storage";
	}

	public void stop() {
		http.stop(0);
	}

	/** Standalone: java ... StubServer [port] */
	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
		System.out.println("[stub-server] " + s.url() + " data " + s.data.getAbsolutePath());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> fields = new LinkedHashMap<String, String>();
			Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
			if (ex.getRequestURI().getRawQuery() != null)
				parseUrlEncoded(ex.getRequestURI().getRawQuery(), fields);
			if (type != null && type.startsWith("multipart/form-data"))
				parseMultipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+).*", "$1"), fields, files);
			else if (body.length > 0)
				parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
			Request r = new Request(ex.getRequestMethod(), path, fields);
			LOG.add(r);

			byte[] answer;
			String contentType = "application/json; charset=utf-8";
			// The "signature" field and the policy's "bucket" are never checked, so any form with
			// a "policy" holding a save-key is stored. A real signed form upload is refused when
			// the signature does not match the policy.
			if (path.startsWith("/storage/") && files.containsKey("file")) {
				String saveKey = new JSONObject(new String(Base64.getDecoder().decode(fields.get("policy")),
						StandardCharsets.UTF_8)).getString("save-key");
				File f = new File(uploads, saveKey);
				f.getParentFile().mkdirs();
				Files.write(f.toPath(), files.get("file"));
				r.answeredBy = "stored " + f.getPath();
				answer = ("{\"code\":200,\"message\":\"ok\",\"url\":\"" + saveKey + "\"}")
						.getBytes(StandardCharsets.UTF_8);
			} else if (path.contains("..")) {
				notFound(ex, r);
				return;
			} else if (path.lastIndexOf('.') > path.lastIndexOf('/')) {
				// "x.png!small128": the storage's thumbnail of x.png, served as x.png itself.
				String file = path.replaceAll("![^/]*$", "");
				File f = new File(uploads, file);
				if (!f.isFile())
					f = new File(data, file);
				if (!f.isFile()) {
					notFound(ex, r);
					return;
				}
				r.answeredBy = f.getPath();
				answer = Files.readAllBytes(f.toPath());
				contentType = guessType(file);
			} else {
				File f = answerFile(path, fields);
				if (f == null) {
					notFound(ex, r);
					return;
				}
				r.answeredBy = data.toPath().relativize(f.toPath()).toString();
				answer = fill(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim())
						.getBytes(StandardCharsets.UTF_8);
			}
			System.out.println("[stub-server] " + r);
			ex.getResponseHeaders().set("Content-Type", contentType);
			ex.sendResponseHeaders(200, answer.length);
			OutputStream out = ex.getResponseBody();
			out.write(answer);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
			ex.close();
		}
	}

	private void notFound(HttpExchange ex, Request r) throws IOException {
		r.answeredBy = "404";
		System.out.println("[stub-server] " + r);
		ex.sendResponseHeaders(404, -1);
		ex.close();
	}

	/** The data file for a path without extension, by the rule at the top. */
	private File answerFile(String path, Map<String, String> fields) {
		String p = path.replaceAll("^/+|/+$", "");
		while (p.length() > 0) {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				File f = new File(data, p + "@" + e.getKey() + "=" + e.getValue() + ".json");
				if (f.isFile())
					return f;
			}
			File f = new File(data, p + ".json");
			if (f.isFile())
				return f;
			p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : "";
		}
		return null;
	}

	private static final Pattern DES_VALUE = Pattern.compile("\"des:([^\"]*)\"");

	private String fill(String text) throws Exception {
		text = text.replace("{server}", url());
		Matcher m = DES_VALUE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find())
			m.appendReplacement(sb, Matcher.quoteReplacement("\"" + desEncrypt(m.group(1)) + "\""));
		m.appendTail(sb);
		return sb.toString();
	}

	/** The app's DES form of a text (DesCipher.encrypt with DesCipher2's key and IV). */
	public static String desEncrypt(String text) throws Exception {
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
		return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static String guessType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png"))
			return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg"))
			return "image/jpeg";
		if (p.endsWith(".wav"))
			return "audio/wav";
		if (p.endsWith(".amr"))
			return "audio/amr";
		if (p.endsWith(".html"))
			return "text/html; charset=utf-8";
		if (p.endsWith(".json"))
			return "application/json; charset=utf-8";
		return "application/octet-stream";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			bo.write(buf, 0, n);
		return bo.toByteArray();
	}

	private static void parseUrlEncoded(String s, Map<String, String> fields) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Text parts go to fields, parts with a filename to files (by part name). */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
			Map<String, byte[]> files) {
		// ISO-8859-1 keeps one char per byte, so string offsets are byte offsets.
		String s = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		int pos = s.indexOf(delim);
		while (pos >= 0) {
			int start = s.indexOf("\r\n", pos);
			int next = s.indexOf("\r\n" + delim, start);
			if (start < 0 || next < 0)
				break;
			String part = s.substring(start + 2, next);
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd >= 0) {
				String head = part.substring(0, headEnd);
				String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
				byte[] content = part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
				if (head.toLowerCase().contains("filename=")) {
					files.put(name, content);
					fields.put(name, "<file " + content.length + " bytes>");
				} else {
					fields.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}
}
