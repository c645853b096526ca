// Stand-in for the game's pay/stats server (StatsHelper.HOST, pointed at 127.0.0.1 by stubs/hosts):
// serves the paths StatsHelper calls on ports 30007 and 65525 and keeps each request it got.
package com.alipay.sdk.pay.demo;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {
	/** "path?query" of each request, in the order they came */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	/** false: /sms/getOrder.jsp has no order to give */
	public static volatile boolean ordersOpen = true;
	private static final List<String> PATHS = Arrays.asList("/sms/getOrder.jsp", "/sms/checkconfirm.jsp",
			"/sms/smssuccess.jsp", "/aps/checkPay", "/aps/installnotify", "/aps/refusecgnotify");
	private static int lastOrder;
	private static HttpServer[] servers;

	public static void start() throws Exception {
		servers = new HttpServer[] { serve(30007), serve(StatsHelper._PORT_GAME_STATS) };
	}

	public static void stop() {
		for (HttpServer s : servers) {
			s.stop(0);
		}
	}

	private static HttpServer serve(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
			boolean known = PATHS.contains(path);
			String body = known ? "1" : "not found";
			if (path.equals("/sms/getOrder.jsp")) {
				body = ordersOpen ? nextOrder() + "#yz" + System.currentTimeMillis() : "0";
			}
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(known ? 200 : 404, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	private static synchronized int nextOrder() {
		return ++lastOrder;
	}
}
