// A stand-in for the app's content servers (config, messages, app list, teachers, picture cards, images, the database
// download): a small HTTP server on 127.0.0.1:80 serving the files under stubs/content/<host>/<path>. The hosts the code
// names reach it through the hosts file stubs/hosts (-Djdk.net.hosts.file). The registration lists and the video white
// list are licence servers: they always answer with no entry, whatever files lie there.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ContentServer {
	// 注册名单（黑白名单）：始终没有任何条目
	private static final String NO_ENTRY_LIST = "{\"code\":\"200\",\"crumb\":\"none\",\"version_num\":1,\"net_date_check\":\"2020-01-01\",\"msg\":[]}";
	// 视频白名单：没有任何学员
	private static final String NO_ENTRY_VIDEO = "{\"code\":\"210\",\"msg\":[]}";

	private static HttpServer server;
	private static File root;

	/** Starts the server once per JVM; later calls do nothing. The folder: -Dcontent.root, else stubs/content found from the working directory up. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		root = findRoot();
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			s.createContext("/", ContentServer::handle);
			s.start();
			server = s;
		} catch (BindException e) {
			// another process (for example a second test JVM) already serves this folder on port 80
			System.err.println("ContentServer: port 80 in use, using the server already there");
			server = null;
			root = null;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static File findRoot() {
		String prop = System.getProperty("content.root");
		if (prop != null) {
			return new File(prop);
		}
		for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
			File f = new File(dir, "stubs/content");
			if (f.isDirectory()) {
				return f;
			}
		}
		return new File("stubs/content");
	}

	private static void handle(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "").toLowerCase();
		String path = ex.getRequestURI().getPath(); // the query ("?=<time>") is left out
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		if (host.equals("list-white.example") || host.equals("list-black.example") || host.equals("repo.example")) {
			body = NO_ENTRY_LIST.getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("vd_hi_white2.json")) {
			body = NO_ENTRY_VIDEO.getBytes(StandardCharsets.UTF_8);
		} else {
			File f = new File(new File(root, host), path).getCanonicalFile();
			if (f.isFile() && f.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
				body = Files.readAllBytes(f.toPath());
				type = typeOf(f.getName());
			}
		}
		if (body == null) {
			body = "not found".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain");
			ex.sendResponseHeaders(404, body.length);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
		}
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static String typeOf(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".json")) return "application/json; charset=utf-8";
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
		return "application/octet-stream";
	}
}
