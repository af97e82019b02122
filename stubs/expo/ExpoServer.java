/*
 * Stand-in for the organiser's web services, which can't be reached here. It serves the four
 * pages the app calls, whatever the host: the exhibitor list and one exhibitor's particulars from
 * stubs/exhibitors.tsv, and the enquiry and visitor-registration forms, which it checks, keeps
 * and prints. It listens on 127.0.0.1, port 80 for http and port 443 for https with the key store
 * stubs/expo.p12; stubs/hosts points the app's hosts here.
 * Run alone from the project folder, as root for the ports: java stubs/expo/ExpoServer.java
 */
package expo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ExpoServer {

    /**
     * Each enquiry and each registration the server accepted, in the order they came. Each form
     * also holds "scheme", http or https, for the way it came.
     */
    public static final List<Map<String, String>> enquiries = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    private static final String PASSWORD = "expostub";
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Serving on http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    /** Starts both servers once in this process. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", ExpoServer::handle);
        http.start();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/expo.p12")) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ExpoServer::handle);
        https.start();
        started = true;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        form.put("scheme", ex instanceof HttpsExchange ? "https" : "http");
        String body;
        switch (ex.getRequestURI().getPath()) {
            case "/appwebservice/getExhibitors.php":
                List<String> rows = new ArrayList<>();
                for (Map<String, String> e : exhibitors()) {
                    rows.add(json(e, "companyID", "companyname", "StallNo"));
                }
                body = "{\"data\":[" + String.join(",", rows) + "]}";
                break;
            case "/appwebservice/getParticulars.php":
                body = "";
                for (Map<String, String> e : exhibitors()) {
                    if (e.get("companyID").equals(form.get("companyID"))) {
                        body = "{\"data\":[" + json(e, "companyname", "StallNo", "email", "Activities", "website") + "]}";
                    }
                }
                break;
            case "/appwebservice/sendenquiry-mahatech-stall.php":
                body = keep("enquiry", enquiries, form, "Name", "Contact", "Email", "Message");
                break;
            case "/appwebservice/new31.php":
                body = keep("registration", registrations, form, "Name", "Contact", "Email", "mahatech_location");
                break;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Accepts a form that holds each of the required fields: keeps it, prints it and answers 200. */
    private static String keep(String kind, List<Map<String, String>> kept, Map<String, String> form, String... required) {
        for (String field : required) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return "{\"Status\":\"400\"}";
            }
        }
        kept.add(form);
        System.out.println(kind + ": " + form);
        return "{\"Status\":\"200\"}";
    }

    /** Reads the data file: a header line of field names, then one exhibitor a line, tab-separated. */
    private static List<Map<String, String>> exhibitors() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/exhibitors.tsv"), StandardCharsets.UTF_8);
        String[] names = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) {
                row.put(names[i], values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    private static String json(Map<String, String> row, String... fields) {
        List<String> pairs = new ArrayList<>();
        for (String f : fields) {
            pairs.add(quote(f) + ":" + quote(row.get(f)));
        }
        return "{" + String.join(",", pairs) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return form;
    }
}
