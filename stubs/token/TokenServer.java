package token;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the game's token server: answers GET /api/work/android4399/token/?uid=... on loopback
 * port 80 with a new token for that uid, and 400 when the uid is empty.
 */
public class TokenServer {
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/api/work/android4399/token/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String uid = query != null && query.startsWith("uid=") ? query.substring(4) : "";
			byte[] body = uid.isEmpty() ? "no uid".getBytes(StandardCharsets.UTF_8)
					: ("{\"uid\":\"" + uid + "\",\"token\":\"" + UUID.randomUUID() + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(uid.isEmpty() ? 400 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}
}
