/*
 * Stand-in for the satsang web service (satsang-host.example) and the Parse backend, on this
 * machine. It answers each getlist path of WebService_Call with the response envelope around the
 * records of stubs/server/satsang.json (event photos by event_id, from the query or a form body),
 * an error status where it has none, serves the placeholder images the records name, and accepts
 * Parse installation saves, keeping their bodies.
 */
package satsang;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talleria.ksm.Object.WebService_Call;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SatsangServer {
	static final Path DIR = Path.of("stubs/server");
	static final Map<String, String> KEYS = Map.of("photos/getlist", "Photo", "dates/getlist", "Date",
			"sabhas/getlist", "Sabha", "dates/getfeeds", "Social Links", "events/getlist", "Event",
			"eventphotos/getlist", "Eventphoto");
	public static final List<String> installations = new CopyOnWriteArrayList<String>();
	static HttpServer server;

	/** Starts once, on the port of the app's Parse address, and points WebService_Call at it. */
	public static synchronized void start(String parseServer) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("localhost", URI.create(parseServer).getPort()), 0);
			server.createContext("/", SatsangServer::handle);
			server.start();
		}
		String base = "http://localhost:" + server.getAddress().getPort();
		WebService_Call.url_Get_Photos = base + "/satsang/photos/getlist";
		WebService_Call.url_Get_Tithi = base + "/satsang/dates/getlist";
		WebService_Call.url_Get_SabhaLocation = base + "/satsang/sabhas/getlist";
		WebService_Call.url_Get_SocialFeed = base + "/satsang/dates/getfeeds";
		WebService_Call.url_Get_Event = base + "/satsang/events/getlist";
		WebService_Call.url_Get_EventDetails = base + "/satsang/eventphotos/getlist?event_id=";
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] answer;
		if (path.startsWith("/images/")) {
			answer = Files.readAllBytes(DIR.resolve(path.substring(1)));
		} else if (path.startsWith("/parse/")) {
			installations.add(body);
			// Every request under /parse/ gets this same objectId and the same timestamps,
			// whatever its body; a real Parse Server gives each new object its own id.
			answer = "{\"objectId\":\"installation1\",\"createdAt\":\"2026-12-12T00:00:00.000Z\",\"updatedAt\":\"2026-12-12T00:00:00.000Z\"}".getBytes(StandardCharsets.UTF_8);
		} else {
			String query = "POST".equals(exchange.getRequestMethod()) ? body : exchange.getRequestURI().getRawQuery();
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			answer = envelope(path.substring(path.indexOf('/', 1) + 1), query, base).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	static String envelope(String list, String query, String base) throws IOException {
		String key = KEYS.get(list);
		JsonObject data = JsonParser.parseString(Files.readString(DIR.resolve("satsang.json")).replace("{base}", base)).getAsJsonObject();
		String eventId = query != null && query.startsWith("event_id=") ? query.substring(9) : null;
		JsonArray records = new JsonArray();
		if (key != null) {
			for (JsonElement record : data.getAsJsonArray(key)) {
				if (eventId == null || eventId.equals(record.getAsJsonObject().get("event_id").getAsString())) {
					records.add(record);
				}
			}
		}
		JsonObject state = new JsonObject();
		state.addProperty("status", records.size() > 0 ? 0 : 1);
		state.addProperty("message", records.size() > 0 ? "Success" : "No records found");
		JsonObject responseData = new JsonObject();
		responseData.add(key == null ? "records" : key, records);
		JsonObject response = new JsonObject();
		response.add("responseState", state);
		response.add("responseData", responseData);
		JsonObject envelope = new JsonObject();
		envelope.add("response", response);
		return envelope.toString();
	}
}
