package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.michaelrocks.paranoid.Deobfuscator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's outside servers: the image search as ajax.googleapis.com on HTTPS 443 (see
 * README), and on HTTP 8089 the files under stubs/ and the push registration report at /register.
 */
public class StubServer {
	private HttpsServer https;
	private HttpServer http;

	public StubServer start() throws Exception {
		char[] password = "stubstub".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream("stubs/stub.p12"), password);
		KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509");
		managers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(managers.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/ajax/services/search/images", this::search);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
		http.createContext("/", this::file);
		http.createContext("/register", this::register);
		https.start();
		http.start();
		return this;
	}

	public void stop() {
		https.stop(0);
		http.stop(0);
	}

	/**
	 * Answers from the PNG file names under stubs/img rather than any web index: a name matches
	 * when a hyphen-separated part equals a query word, hits sort by matched-word count and then
	 * by name, and estimatedResultCount is the exact hit count.
	 */
	private void search(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		List<String> words = Arrays.asList(q.get("q").toLowerCase().split("\\s+"));
		List<String> hits = new ArrayList<String>(Arrays.asList(new File("stubs/img").list()));
		hits.removeIf(name -> score(words, name) == 0);
		hits.sort(Comparator.comparing((String name) -> -score(words, name)).thenComparing(name -> name));
		int start = Integer.parseInt(q.get("start"));
		int end = Math.min(hits.size(), start + Integer.parseInt(q.get("rsz")));
		StringBuilder results = new StringBuilder();
		for (int i = start; i < end; i++) {
			results.append(i > start ? "," : "").append("{\"url\":\"http://127.0.0.1:8089/img/" + hits.get(i)
					+ "\",\"imageId\":\"" + hits.get(i) + "\"}");
		}
		send(exchange, 200, ("{\"responseData\":{\"results\":[" + results + "],\"cursor\":{\"estimatedResultCount\":\""
				+ hits.size() + "\"}}}").getBytes());
	}

	/** How many of the query's words the image's file name holds. */
	private static long score(List<String> words, String name) {
		return Arrays.stream(name.replace(".png", "").split("-")).filter(words::contains).count();
	}

	private void file(HttpExchange exchange) throws IOException {
		File file = new File("stubs", exchange.getRequestURI().getPath());
		send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
	}

	private void register(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		String report = "appid=" + q.get("appid") + " token=" + q.get("token") + " time=" + q.get("time");
		System.out.println("stub server: registration " + report);
		boolean complete = true;
		for (String key : new String[] {"appid", "token", "time"}) {
			complete &= !q.getOrDefault(key, "").isEmpty();
		}
		send(exchange, 200, ("{\"" + Deobfuscator.getString(56) + "\":\"" + (complete ? Deobfuscator.getString(57) : "incomplete") + "\"}").getBytes());
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		return q;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
