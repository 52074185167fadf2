// Stand-in for the recipe server http://recipes-api.example/book_services, which can't be had
// here. It serves stubs/server/data/recipes.tsv and the images in stubs/server/data/img. The app
// keeps its URLs: point the JVM's http.proxyHost/http.proxyPort at this server. Run it alone with
// `java stubs/server/recipeserver/RecipeServer.java PORT` from the project root.
package recipeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/**
 * Reads recipes.tsv once at construction and then answers every request from those in-memory rows;
 * only image files are read per request.
 */
public class RecipeServer {
    static final String ROOT = "/book_services";
    static final Path DATA = Paths.get("stubs/server/data");

    /**
     * Rows keep the file's columns: 1 is the id and 2 the name for categories. For recipes, 1 is
     * the id, 2 the category id, 3 the name, 4 the image file, 5 the ingredients joined by | and 6
     * the method.
     */
    private final List<String[]> categories = new ArrayList<>();
    private final List<String[]> recipes = new ArrayList<>();

    RecipeServer() throws IOException {
        for (String line : Files.readAllLines(DATA.resolve("recipes.tsv"), StandardCharsets.UTF_8)) {
            // A row whose first column is neither tag is ignored; a blank line splits into one
            // empty string, so it is ignored too.
            String[] row = line.split("\t");
            if (row[0].equals("cat")) {
                categories.add(row);
            } else if (row[0].equals("recipe")) {
                recipes.add(row);
            }
        }
    }

    /** Starts the server on the loopback address; port 0 picks a free one. */
    public static HttpServer start(int port) throws IOException {
        RecipeServer recipes = new RecipeServer();
        // Backlog 0 lets the system choose its default queue length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Contexts match by path prefix, so every path under /book_services reaches handle.
        server.createContext(ROOT, recipes::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // args[0] is required; with port 0 the printed port is the one the system picked.
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Recipe server on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        // For /book_services/cat/3 this gives "/cat/3", which splits into "", "cat", "3", so parts
        // has length 3.
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        String[] parts = path.split("/");
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        if (path.isEmpty() || path.equals("/")) {
            body = recipeList(null, 0, false);
        } else if (path.equals("/all_cat")) {
            StringJoiner json = new StringJoiner(",", "[", "]");
            for (String[] cat : categories) {
                json.add("{\"Ca_Id\":" + quote(cat[1]) + ",\"Ca_Name\":" + quote(cat[2]) + "}");
            }
            body = json.toString().getBytes(StandardCharsets.UTF_8);
        } else if (parts.length == 3 && parts[1].equals("cat")) {
            body = recipeList(parts[2], 2, false);
        } else if (parts.length == 3 && parts[1].equals("recipe")) {
            // An unknown id still gets 200 with an empty array, not 404.
            body = recipeList(parts[2], 1, true);
        } else if (parts.length == 3 && parts[1].equals("img") && parts[2].matches("\\w+\\.png")
                && Files.exists(DATA.resolve("img").resolve(parts[2]))) {
            type = "image/png";
            body = Files.readAllBytes(DATA.resolve("img").resolve(parts[2]));
        }
        if (body == null) {
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The recipes whose column equals value (all when value is null), with details if asked. */
    private byte[] recipeList(String value, int column, boolean details) {
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (String[] recipe : recipes) {
            if (value != null && !recipe[column].equals(value)) {
                continue;
            }
            // The image link points at the public host, not 127.0.0.1. Clients fetch images
            // through the same proxy setting that brought them here.
            String fields = "\"Re_Id\":" + quote(recipe[1]) + ",\"Re_Name\":" + quote(recipe[3])
                    + ",\"Re_Img_Link\":" + quote("http://recipes-api.example" + ROOT + "/img/" + recipe[4]);
            if (details) {
                StringJoiner ingredients = new StringJoiner(",", "[", "]");
                // The bar is escaped because split takes a regex: "salt|oil" gives "salt" and
                // "oil".
                for (String ingredient : recipe[5].split("\\|")) {
                    ingredients.add(quote(ingredient));
                }
                fields += ",\"Re_Ing\":" + ingredients + ",\"Re_Method\":" + quote(recipe[6]);
            }
            json.add("{" + fields + "}");
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled.
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
