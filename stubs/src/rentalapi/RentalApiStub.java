package rentalapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the rental API server and its image host (AppUtils.BASE_URL and IMAGE_BASE_URL), which
 * can't be had here. It listens on 127.0.0.1 and answers from the data files in stubs/data and from the
 * request: users (kept in memory, so sign-ups and verifications last as long as the server), equipment,
 * settings, exchange rates and the images of each serial. No phone receives SMS here: an OTP SMS is
 * printed and kept as the last SMS of its mobile number.
 */
public class RentalApiStub {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Path data;
    private final HttpServer server;
    private final Map<String, JsonObject> usersByMobile = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public RentalApiStub(Path data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (JsonElement user : read("users.json").getAsJsonArray()) {
            usersByMobile.put(user.getAsJsonObject().get("UserMobile").getAsString(), user.getAsJsonObject());
        }
        server.createContext("/api/rental/", this::api);
        server.createContext("/images/Serials/", this::image);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/rental/";
    }

    public String imageBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/images/Serials/";
    }

    /** The last SMS sent to a mobile number, or null. */
    public synchronized String lastSms(String mobile) {
        return lastSms.get(mobile);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/rental/".length());
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer;
        if (call.startsWith("GetFilesBySerial/")) {
            answer = filesBySerial(call.substring("GetFilesBySerial/".length()));
        } else {
            switch (call.replaceAll("/$", "")) {
                case "UserLogin":
                    answer = login(form);
                    break;
                case "VerifyOTP":
                    answer = verifyOtp(form);
                    break;
                case "UserRegistration":
                    answer = register(form);
                    break;
                case "GetEquipments":
                    answer = list("EquipmentList", "equipments.json");
                    break;
                case "GetSettings":
                    answer = list("SettingList", "settings.json");
                    break;
                case "GetExchanges":
                    answer = list("ExchangeList", "exchanges.json");
                    break;
                default:
                    send(exchange, 404, "text/plain", call.getBytes(StandardCharsets.UTF_8));
                    return;
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(Map<String, String> form) {
        JsonObject user = usersByMobile.get(form.get("UserMobile"));
        if (user == null) {
            return error(1005);
        }
        user.addProperty("DeviceID", form.get("DeviceID"));
        if (!"true".equals(user.get("Verified").getAsString())) {
            sendOtp(user);
        }
        return userData(user);
    }

    private JsonObject verifyOtp(Map<String, String> form) {
        JsonObject user = null;
        for (JsonObject candidate : usersByMobile.values()) {
            if (candidate.get("UserID").getAsString().equals(form.get("UserId"))) {
                user = candidate;
            }
        }
        if (user == null) {
            return error(1005);
        }
        if (!user.get("DeviceID").getAsString().equals(form.get("DeviceID"))) {
            return error(1003);
        }
        if (!user.get("OTP").getAsString().equals(form.get("OTP"))) {
            return error(1004);
        }
        user.addProperty("Verified", "true");
        return userData(user);
    }

    private JsonObject register(Map<String, String> form) {
        if (usersByMobile.containsKey(form.get("UserMobile"))) {
            return error(1001);
        }
        String id = String.valueOf(usersByMobile.size() + 1);
        JsonObject user = new JsonObject();
        user.addProperty("UserID", id);
        user.addProperty("UserName", form.get("UserName"));
        user.addProperty("UserEmail", form.get("UserEmail"));
        user.addProperty("UserMobile", form.get("UserMobile"));
        user.addProperty("DeviceID", form.get("DeviceID"));
        user.addProperty("RegistrationID", String.format("REG-%04d", Integer.parseInt(id)));
        user.addProperty("Verified", "false");
        usersByMobile.put(form.get("UserMobile"), user);
        sendOtp(user);
        return userData(user);
    }

    private void sendOtp(JsonObject user) {
        String otp = String.format("%06d", random.nextInt(1000000));
        user.addProperty("OTP", otp);
        String sms = "<#> ACME OTP: " + otp + " is your Rental and Used login code.";
        lastSms.put(user.get("UserMobile").getAsString(), sms);
        System.out.println("SMS to " + user.get("UserMobile").getAsString() + ": " + sms);
    }

    private JsonObject userData(JsonObject user) {
        JsonObject answer = status(true);
        answer.add("UserData", user.deepCopy());
        return answer;
    }

    private JsonObject list(String name, String file) throws IOException {
        JsonObject answer = status(true);
        answer.add(name, read(file));
        return answer;
    }

    private JsonObject filesBySerial(String serial) {
        JsonArray files = new JsonArray();
        String[] names = data.resolve("images").resolve(serial).toFile().list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                files.add(imageBaseUrl() + serial + "/" + name);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("SerialNo", serial);
        answer.add("Files", files);
        return answer;
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/Serials/".length());
        File file = data.resolve("images").resolve(name).toFile();
        if (file.isFile()) {
            send(exchange, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", name.getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement read(String file) throws IOException {
        String text = new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{ImageBaseUrl}", imageBaseUrl()));
    }

    private static JsonObject status(boolean ok) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", String.valueOf(ok));
        return answer;
    }

    private static JsonObject error(int code) {
        JsonObject answer = status(false);
        answer.addProperty("ErrorCode", String.valueOf(code));
        return answer;
    }

    /** Volley sends form fields as a=1&b=2& (with a trailing &). */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
