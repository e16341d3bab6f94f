// Stand-in for the game-center and feature/ad server (http://feature.example:8080: the session
// POST /session, the feature-screen POST /feature_server_v3/featurescreen, the feature-game
// catalogue /feature_server_v3/featuregames.json and the images they name) and for the more-games
// site (http://featured.game-studio.example:8080/moregames/). A small HTTP server on
// 127.0.0.1:8080; the JVM hosts file (stubs/src/test/resources/hosts) maps both names to it.
// It records each request as "METHOD host/path body" so tests can check them. A test class (or
// StartOnPhone) starts it before its tests and stops it after them; reply(path, body) gives a
// test's own answer, or a 404 for a null one.
package com.doodlemobile.gamecenter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import android.os.AsyncTask;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {
	public static final String FEATURE = "http://feature.example:8080/feature_server_v3/";
	public static final String FEATURE_MARKET = "market://details?id=com.example.featured";
	public static final String MOREGAMES_MARKET = "market://details?id=com.example.moregame";

	private static final List<String> requests = new CopyOnWriteArrayList<String>();
	private static final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	private static HttpServer server;
	private static byte[] png;

	/** Starts the server; while another one holds port 8080, it waits (two minutes at most). */
	public static void start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		png = out.toByteArray();
		requests.clear();
		replies.clear();
		reply("/session", "{\"code\":0,\"userid\":\"u1\",\"featuretime\":1000}");
		reply("/feature_server_v3/featurescreen", "{\"code\":0,\"msg\":\"[{\\\"featureuri\\\":\\\"" + FEATURE
				+ "screen.jpg\\\",\\\"marketuri\\\":\\\"" + FEATURE_MARKET + "\\\"}]\"}");
		reply("/feature_server_v3/featuregames.json", "[" + game("Bowling", "bowling") + "," + game("Pool", "pool")
				+ "," + game("Sudoku", "sudoku") + "]");
		reply("/moregames/", "<html><body><a href=\"" + MOREGAMES_MARKET + "\">Example game</a></body></html>");
		for (int i = 0; server == null; i++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
			} catch (BindException e) {
				if (i == 120) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
		server.createContext("/", StandInServer::handle);
		server.start();
	}

	/** Stops once the game's background tasks (AsyncTasks run one after another) are done. */
	public static void stop() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(30, TimeUnit.SECONDS);
		server.stop(0);
		server = null;
	}

	private static String game(String name, String id) {
		return "{\"gamename\":\"" + name + "\",\"companyname\":\"Example\",\"marketuri\":\"market://details?id=com.example."
				+ id + "\",\"featureuri\":\"" + FEATURE + id + ".png\"}";
	}

	/** The body the server answers for path from now on; null: not found (404). */
	public static void reply(String path, String body) {
		if (body == null) {
			replies.remove(path);
		} else {
			replies.put(path, body);
		}
	}

	public static List<String> requests() {
		return requests;
	}

	/** The number of recorded requests that start with the given text. */
	public static int count(String start) {
		int n = 0;
		for (String request : requests) {
			if (request.startsWith(start)) {
				n++;
			}
		}
		return n;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path
				+ (body.isEmpty() ? "" : " " + body));
		byte[] answer = null;
		if (replies.containsKey(path)) {
			answer = replies.get(path).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", path.endsWith("/") ? "text/html" : "application/json");
		} else if (path.endsWith(".jpg") || path.endsWith(".png")) {
			answer = png;
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		}
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		if (answer != null) {
			OutputStream os = exchange.getResponseBody();
			os.write(answer);
			os.close();
		}
		exchange.close();
	}
}
