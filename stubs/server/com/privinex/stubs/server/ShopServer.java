/*
 * The shop server's stand-in (the real shop server can't be had; the app is a SOAP client of it).
 * A small HTTP server on a free loopback port, started in the same JVM by tests and by the start
 * class. It answers the SOAP calls to BASE/shopapp/webservice/{ShopService,UserService,OrderService,
 * MenuService,PayMentService} (any operation on any of the five) with the JSON envelope that the app
 * reads, worked out by ShopService, UserService and OrderService from Store; and it serves the plain
 * files the app fetches: the version XML and its APK, the help pages, the invite and red-packet pages,
 * and a placeholder picture (one solid colour per name) for each picture the data names and for the
 * picture share's fixed sample.
 */
package com.privinex.stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ShopServer {

	/** One operation: its arguments part0, part1, … (missing ones are ""), its answer envelope. */
	interface Op {
		JsonObject call(String[] args);
	}

	private static final List<String> SERVICES = Arrays.asList("ShopService", "UserService", "OrderService", "MenuService",
			"PayMentService");
	private static final Pattern PART = Pattern.compile("part(\\d+)");

	private static String base;
	private static Store store;
	private static Map<String, Op> ops;
	private static int versionCode = 2;

	/**
	 * Starts the server once (a second call returns the same address), points the system property
	 * "hotpot.server" at it and returns its base URL, "http://127.0.0.1:PORT".
	 */
	public static synchronized String start() {
		if (base != null)
			return base;
		try {
			final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			server.createContext("/", ShopServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "shop-server");
				t.setDaemon(true);
				return t;
			}));
			// started from a daemon thread, so that the server's own dispatcher thread is a daemon too
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
			load();
		} catch (Exception e) {
			throw new IllegalStateException("shop server: cannot start", e);
		}
		System.setProperty("hotpot.server", base);
		log("serving at " + base);
		return base;
	}

	/** Back to the seed data: stored users, sessions, codes, orders and menus are forgotten; real time; version 2. */
	public static synchronized void reset() {
		Store.fixedNow = null;
		versionCode = 2;
		if (base != null)
			load();
	}

	/** The last text-message code sent to the phone, or null. */
	public static synchronized String lastCode(String phone) {
		return store == null ? null : store.codes.get(phone);
	}

	/** Sets the server clock (it then stands still); null goes back to real time. */
	public static synchronized void setNow(Date now) {
		Store.fixedNow = now == null ? null : new Date(now.getTime());
	}

	/** Sets the version code that the version XML offers (the installed app has 1). */
	public static synchronized void setVersionCode(int code) {
		versionCode = code;
	}

	static void log(String line) {
		System.out.println("[shop-server] " + line);
	}

	private static void load() {
		store = new Store(base);
		ops = new HashMap<String, Op>();
		new ShopService(store, ops);
		new UserService(store, ops);
		new OrderService(store, ops);
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.startsWith("/shopapp/webservice/") && SERVICES.contains(name) && "POST".equals(ex.getRequestMethod()))
				soap(ex);
			else if (path.equals("/shopapp/download/version/version_android_user.xml"))
				send(ex, 200, "text/xml;charset=utf-8", versionXml().getBytes(StandardCharsets.UTF_8));
			else if (path.equals("/shopapp/download/hotpot.apk")) // a package's size: the app counts progress in 5% steps
				send(ex, 200, "application/vnd.android.package-archive",
						Arrays.copyOf(("hotpot apk stand-in, version " + versionCode).getBytes(StandardCharsets.UTF_8), 64 * 1024));
			else if (path.startsWith("/shopapp/images/") && name.endsWith(".png"))
				send(ex, 200, "image/png", picture(name));
			else if (path.equals("/mobile/picture/3/sample.jpg")) // the picture share's fixed sample
				send(ex, 200, "image/png", picture(name));
			else if (path.startsWith("/shopapp/file/") && name.endsWith(".html") && page(name) != null)
				send(ex, 200, "text/html;charset=utf-8", page(name).getBytes(StandardCharsets.UTF_8));
			else if (path.startsWith("/shopapp/wap/") && wapPage(ex.getRequestURI()) != null)
				send(ex, 200, "text/html;charset=utf-8", wapPage(ex.getRequestURI()).getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	// ---- SOAP

	/** Reads <Envelope><Body><METHOD><part0>…</part0>…</METHOD></Body></Envelope> and answers METHODResponse/return. */
	private static void soap(HttpExchange ex) throws IOException {
		String method = "?";
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
			Element call = null;
			for (Element part : children(envelope))
				if ("Body".equals(part.getLocalName()) && !children(part).isEmpty())
					call = children(part).get(0);
			if (call == null) {
				fault(ex, "no call in the SOAP body");
				return;
			}
			method = call.getLocalName();
			List<String> args = new ArrayList<String>();
			for (Element part : children(call)) {
				Matcher m = PART.matcher(part.getLocalName());
				int i = m.matches() ? Integer.parseInt(m.group(1)) : args.size();
				while (args.size() <= i)
					args.add("");
				args.set(i, part.getTextContent());
			}
			while (args.size() < 8)
				args.add("");
			JsonObject answer;
			synchronized (ShopServer.class) {
				Op op = ops.get(method);
				if (op == null) {
					log(method + ": unknown operation");
					fault(ex, "unknown operation " + method);
					return;
				}
				answer = op.call(args.toArray(new String[0]));
			}
			log(method + " -> " + answer.get("state").getAsString());
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body><ns:" + method + "Response xmlns:ns=\"http://service.com\"><return>" + escape(answer.toString())
					+ "</return></ns:" + method + "Response></soap:Body></soap:Envelope>";
			send(ex, 200, "text/xml;charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			log(method + ": " + e);
			fault(ex, method + ": " + e);
		}
	}

	private static List<Element> children(Element parent) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				list.add((Element) n);
		return list;
	}

	private static void fault(HttpExchange ex, String message) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(message)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		send(ex, 500, "text/xml;charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- plain files

	private static synchronized String versionXml() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><versions><version><ver_name>1." + (versionCode - 1)
				+ "</ver_name><ver_vode>" + versionCode + "</ver_vode><ver_des>修复已知问题，优化下单流程</ver_des><url>" + base
				+ "/shopapp/download/hotpot.apk</url></version></versions>";
	}

	private static synchronized String page(String file) {
		String name = file.substring(0, file.length() - ".html".length());
		return store.pages.has(name) ? store.pages.get(name).getAsString() : null;
	}

	/** The pages that the invite and red-packet links open. */
	private static synchronized String wapPage(URI uri) {
		String query = uri.getQuery() == null ? "" : uri.getQuery(), userid = query.replaceFirst("^userid=", "");
		JsonObject user = store.userById(userid);
		if (user == null)
			return null;
		String text;
		if (uri.getPath().endsWith("/invite.html"))
			text = "您的好友" + Store.str(user, "phone").substring(0, 3) + "****" + Store.str(user, "phone").substring(7)
					+ "邀请您注册，完成首单后好友可得¥" + Store.str(store.config.getAsJsonObject("invite"), "amount") + "礼金。";
		else if (uri.getPath().endsWith("/redpacket.html") && store.redpackets.containsKey(userid))
			text = "好友送您火锅红包：每份¥" + Store.str(store.redpackets.get(userid), "personamount") + "，共"
					+ Store.str(store.redpackets.get(userid), "persons") + "份，先到先得。";
		else
			return null;
		return "<html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>";
	}

	/** A solid picture in a colour of its own name, shaped for its use (banner, start page or other). */
	private static byte[] picture(String name) throws IOException {
		int w = 240, h = 180;
		if (name.startsWith("banner")) {
			w = 600;
			h = 240;
		} else if (name.startsWith("start")) {
			w = 360;
			h = 640;
		}
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				image.setRGB(x, y, color.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
