// Stand-in for the news backend's XML API (mobileadmin-xmlapi), which can't be had here: a small HTTP server
// on 127.0.0.1 that serves the articles and categories of feed.xml (beside it) the way the app reads them.
package xmlapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FeedServer {

    public static final String ROOT = "/mobileadmin-xmlapi/";
    static final int PAGE_SIZE = 10;
    static final Pattern HOME = Pattern.compile("getlastcontenthomepage\\.xml/pages/(\\d+)");
    static final Pattern CATEGORY = Pattern.compile("getlastcontentcategory([^/]+)\\.xml/pages/(\\d+)");
    static final Pattern SEARCH = Pattern.compile("searchallarticles\\.xml/pages/([^/]*)/(\\d+)");

    private final HttpServer server;
    private final List<Element> categories = new ArrayList<>();
    private final List<Element> articles = new ArrayList<>();

    /** Starts on 127.0.0.1 at that port (0: any free one). */
    public FeedServer(int port) throws Exception {
        try (InputStream data = FeedServer.class.getResourceAsStream("feed.xml")) {
            Element feed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data).getDocumentElement();
            add(feed.getElementsByTagName("category"), categories);
            add(feed.getElementsByTagName("article"), articles);
        }
        articles.sort(Comparator.comparing((Element a) -> a.getAttribute("pubDate")).reversed());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    private static void add(NodeList nodes, List<Element> into) {
        for (int i = 0; i < nodes.getLength(); i++) into.add((Element) nodes.item(i));
    }

    /** The base URL that Constant.baseurl takes to point the app here. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(ROOT.length());
        String body = null;
        Matcher m;
        if (path.equals("getallcategories.xml")) {
            StringBuilder xml = new StringBuilder("<categories>");
            for (Element c : categories) {
                xml.append("<category>").append(field("id", c.getAttribute("id"))).append(field("name", c.getAttribute("name")))
                        .append(field("icon", "/icons/" + c.getAttribute("id") + ".png")).append("</category>");
            }
            body = xml.append("</categories>").toString();
        } else if ((m = HOME.matcher(path)).matches()) {
            body = page(a -> true, m.group(1));
        } else if ((m = CATEGORY.matcher(path)).matches()) {
            String id = m.group(1);
            body = page(a -> a.getAttribute("categoryid").equals(id), m.group(2));
        } else if ((m = SEARCH.matcher(path)).matches()) {
            String query = URLDecoder.decode(m.group(1).replace("+", "%2B"), StandardCharsets.UTF_8);
            body = page(a -> a.getAttribute("title").contains(query) || a.getAttribute("content").contains(query), m.group(2));
        }
        byte[] bytes = (body == null ? "not found" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Page N (from 0) of the matching articles, newest first; past the last page an empty list. */
    private String page(Predicate<Element> match, String number) {
        List<Element> found = new ArrayList<>();
        for (Element a : articles) if (match.test(a)) found.add(a);
        int from = Math.min(found.size(), Integer.parseInt(number) * PAGE_SIZE);
        StringBuilder xml = new StringBuilder("<articles>");
        for (Element a : found.subList(from, Math.min(found.size(), from + PAGE_SIZE))) {
            String id = a.getAttribute("id");
            String categoryId = a.getAttribute("categoryid");
            String category = "";
            for (Element c : categories) if (c.getAttribute("id").equals(categoryId)) category = c.getAttribute("name");
            xml.append("<article>").append(field("articleid", id)).append(field("title", a.getAttribute("title")))
                    .append(field("subtitle", a.getAttribute("subtitle"))).append(field("photo", "/photos/" + id + ".jpg"))
                    .append(field("link", "https://fassetv.sahafi.ma/article/" + id)).append(field("pubDate", a.getAttribute("pubDate")))
                    .append(field("categoryid", categoryId)).append(field("category", category))
                    .append(field("articletype", "article")).append(field("content", a.getAttribute("content")))
                    .append("</article>");
        }
        return xml.append("</articles>").toString();
    }

    private static String field(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }
}
