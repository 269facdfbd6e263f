/*
 * Stand-in for the school's API server that app.net.service.ApiService talks to (the maker's server
 * can't be had). Keeps schools, users and courses from stubs/server/seed.json in memory and answers
 * {code, msg, data} (code 0 = success). The licence calls (check_account_status, get_video_pwd,
 * get_videos_pwd, activation_code) always refuse: no key is ever made. Start: ApiServer.main [port].
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiServer {

    static class School {
        long vender_id;
        String name, email;
    }

    static class User {
        long user_id, vender_id, expiration_date;
        String username, password, email, token;
        List<Long> licensed_course_ids = new ArrayList<>();
        JsonObject watermark = new JsonObject();
    }

    static class Course {
        long id;
        String name;
        JsonObject settings = new JsonObject();
    }

    static class Seed {
        List<School> schools = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Course> courses = new ArrayList<>();
    }

    /** A refusal: code not 0 and below 9000. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int BAD_TOKEN = 1001, BAD_LOGIN = 1002, BAD_INPUT = 1003, NOT_FOUND = 1004, LICENCE_REFUSED = 2001;

    private final Gson gson = new Gson();
    private final Seed seed;
    private final HttpServer http;

    private ApiServer(Seed seed, HttpServer http) {
        this.seed = seed;
        this.http = http;
    }

    public static ApiServer start(int port) {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("api.seed", "stubs/server/seed.json")), StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ApiServer server = new ApiServer(seed, http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        start(port);
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = parse(query);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            JsonElement data;
            synchronized (this) {
                data = route(exchange.getRequestURI().getPath(), params, answer);
            }
            answer.addProperty("code", 0);
            if (!answer.has("msg")) answer.addProperty("msg", "ok");
            answer.add("data", data);
        } catch (Refusal refusal) {
            answer = new JsonObject();
            answer.addProperty("code", refusal.code);
            answer.addProperty("msg", refusal.getMessage());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private JsonElement route(String path, Map<String, String> p, JsonObject answer) throws Refusal {
        switch (path) {
            case "/index/login": {
                User user = findUser(number(p.get("vender_id")), p.get("username"));
                if (user == null || !user.password.equals(p.get("password")))
                    throw new Refusal(BAD_LOGIN, "Wrong school, username or password");
                user.token = UUID.randomUUID().toString().replace("-", "");
                JsonObject token = new JsonObject();
                token.addProperty("token", user.token);
                return token;
            }
            case "/index/get_account_info": {
                User user = byToken(p);
                JsonObject info = new JsonObject();
                info.addProperty("UserId", user.user_id);
                info.addProperty("Username", user.username);
                info.addProperty("Email", user.email);
                StringBuilder ids = new StringBuilder();
                for (Long id : user.licensed_course_ids) ids.append(ids.length() > 0 ? "," : "").append(id);
                info.addProperty("LicensedCoursesID", ids.toString());
                info.addProperty("ExpirationDate", user.expiration_date);
                return info;
            }
            case "/index/get_settings":
                return byToken(p).watermark;
            case "/index/get_vender_info": {
                School school = findSchool(byToken(p).vender_id);
                if (school == null) throw new Refusal(NOT_FOUND, "Unknown school");
                JsonObject info = new JsonObject();
                info.addProperty("username", school.name);
                info.addProperty("email", school.email);
                return info;
            }
            case "/index/get_licensed_course": {
                User user = byToken(p);
                JsonArray list = new JsonArray();
                for (Course course : seed.courses) {
                    if (!user.licensed_course_ids.contains(course.id)) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", course.id);
                    item.addProperty("name", course.name);
                    list.add(item);
                }
                return list;
            }
            case "/index/get_licensed_course/info": {
                User user = byToken(p);
                long id = number(p.get("id"));
                Course course = null;
                for (Course c : seed.courses) if (c.id == id) course = c;
                if (course == null || !user.licensed_course_ids.contains(id))
                    throw new Refusal(NOT_FOUND, "No such licensed course");
                JsonObject info = course.settings.deepCopy();
                info.addProperty("id", course.id);
                info.addProperty("name", course.name);
                return info;
            }
            case "/index/register": {
                long venderId = number(p.get("vender_id"));
                String username = p.get("username"), password = p.get("password");
                if (findSchool(venderId) == null) throw new Refusal(NOT_FOUND, "Unknown school");
                if (username == null || username.isEmpty() || password == null || password.isEmpty())
                    throw new Refusal(BAD_INPUT, "Username and password are required");
                if (!password.equals(p.get("confirm_password")))
                    throw new Refusal(BAD_INPUT, "The passwords do not match");
                if (findUser(venderId, username) != null) throw new Refusal(BAD_INPUT, "This username is taken");
                User user = new User();
                for (User u : seed.users) user.user_id = Math.max(user.user_id, u.user_id);
                user.user_id++;
                user.vender_id = venderId;
                user.username = username;
                user.password = password;
                user.email = p.get("email");
                seed.users.add(user);
                answer.addProperty("msg", "Registered");
                return null;
            }
            case "/index/forget_password": {
                // The app's form asks for the account's email and sends it as username: either finds the user.
                User user = findUser(number(p.get("vender_id")), p.get("username"));
                if (user == null) throw new Refusal(NOT_FOUND, "No such user at this school");
                answer.addProperty("msg", "Password reset instructions go to " + user.email);
                return null;
            }
            case "/index/user_update_password": {
                User user = byToken(p);
                String password = p.get("password");
                if (!user.password.equals(p.get("old_password"))) throw new Refusal(BAD_LOGIN, "The old password is wrong");
                if (password == null || password.isEmpty() || !password.equals(p.get("confirm_password")))
                    throw new Refusal(BAD_INPUT, "The new passwords do not match");
                user.password = password;
                answer.addProperty("msg", "Password changed");
                return null;
            }
            case "/index/check_account_status":
            case "/index/get_video_pwd":
            case "/index/get_videos_pwd":
            case "/index/activation_code":
                throw new Refusal(LICENCE_REFUSED, "Licences are not issued by this server");
            default:
                throw new Refusal(NOT_FOUND, "No such call: " + path);
        }
    }

    private User byToken(Map<String, String> p) throws Refusal {
        String token = p.get("token");
        for (User user : seed.users) if (user.token != null && user.token.equals(token)) return user;
        throw new Refusal(BAD_TOKEN, "Unknown or expired token, please log in again");
    }

    /** The school's user with this user name or email. */
    private User findUser(long venderId, String username) {
        for (User user : seed.users) {
            if (user.vender_id == venderId && (user.username.equals(username) || java.util.Objects.equals(user.email, username))) return user;
        }
        return null;
    }

    private School findSchool(long venderId) {
        for (School school : seed.schools) if (school.vender_id == venderId) return school;
        return null;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
