package com.torriro.smartysigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Runs the plug-in in the stand-in server, line by line as its console does
public class SmartySignsTest {

    /**
     * JUnit makes a new empty root for each test, so one test's config.yml never reaches another.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Server start() throws Exception {
        return new Server(dir.getRoot(), getClass().getClassLoader());
    }

    private void config(String text) throws Exception {
        // This is the data folder Server gives the plug-in: the root, then plugins/, then the name
        // in plugin.yml.
        final File conf = new File(dir.getRoot(), "plugins/SmartySigns/config.yml");
        conf.getParentFile().mkdirs();
        Files.write(conf.toPath(), text.getBytes("UTF-8"));
    }

    // What a book shows of c repeated 13000 times: 12799 characters in pages of 256
    private static String pages(char c) {
        final String page = new String(new char[256]).replace('\0', c);
        final StringBuilder pages = new StringBuilder("pages [");
        for (int i = 0; i < 49; i++) {
            pages.append(page).append(", ");
        }
        // Forty-nine full pages plus 255 characters of the fiftieth: 49 × 256 + 255 = 12799, so
        // 201 of the 13000 characters are not shown.
        return pages.append(page, 0, 255).append("]").toString();
    }

    private static String text(char c) {
        return new String(new char[13000]).replace('\0', c);
    }

    @Test
    public void enableWritesDefaultConfigAndBookUpdateUsesIt() throws Exception {
        final Server server = start();
        server.run("hand WRITTEN_BOOK");
        // No config.yml is written first, so the title, lore and page text are the plug-in's own
        // defaults.
        assertTrue(server.run("/book-update").endsWith("hand: WRITTEN_BOOK x1 \"Updating book\" by Smarty Signs plugin,"
                + " lore [Smarty Signs], pages [This book was updated by SmartySigns.]\n"));
    }

    @Test
    public void bookUpdateCutsLongTextIntoPages() throws Exception {
        config("bEnableUpdatingBooks: true\nsUpdatingBookText: " + text('x'));
        final Server server = start();
        server.run("hand WRITTEN_BOOK");
        assertTrue(server.run("/book-update").endsWith(pages('x') + "\n"));
    }

    @Test
    public void bookUpdateLeavesBookUnlessWrittenAndSwitchedOn() throws Exception {
        final Server server = start();
        server.run("hand BOOK");
        assertTrue(server.run("/book-update").endsWith("hand: BOOK x1\n"));
        config("bEnableUpdatingBooks: false\nsUpdatingBookText: text");
        // Reload makes the plug-in read the new file; with updating off, even a written book stays
        // as it is.
        server.run("/ss-reload");
        server.run("hand WRITTEN_BOOK");
        assertTrue(server.run("/book-update").endsWith("hand: WRITTEN_BOOK x1\n"));
    }

    @Test
    public void httpGetSignDropsParsedOrRawPage() throws Exception {
        // Port 0 lets the system pick a free port, read back with getAddress().getPort().
        final HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", exchange -> {
            final byte[] page = ("<html><body>\n<p>" + text('y') + "</p></body></html>").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        http.start();
        try {
            final Server server = start();
            final String adress = "localhost:" + http.getAddress().getPort() + "/";
            server.run("perm smartysigns.getbook");
            // Two blank books: the first click uses one, leaving x1, and the second uses the last,
            // leaving x0.
            server.run("hand BOOK 2");
            server.run("sign [HTTP_GET_SIGN]|" + adress + "|page.html|");
            assertEquals("sign: " + ChatColor.GREEN + "Ready|" + adress + "|page.html|\ndropped: WRITTEN_BOOK x1 \""
                    + adress + "page.html\" by Smarty Signs plugin, lore [Parsed HTML], " + pages('y') + "\nhand: BOOK x1\n",
                    server.run("click"));
            // The raw HTML then goes in under lore [HTML], and the sign's first line is left as
            // written.
            config("bParser: false\nbChangeSign: false\nsUpdatingBookText: text");
            server.run("/ss-reload");
            server.run("sign [HTTP_GET_SIGN]|" + adress + "|page.html|");
            assertTrue(server.run("click").matches("(?s)sign: \\[HTTP_GET_SIGN].*lore \\[HTML], pages \\[<html><body>\n<p>yyy.*hand: BOOK x0\n"));
        } finally {
            http.stop(0);
        }
    }

    /**
     * The socket below never answers, so the test relies on the plug-in timing out; the limit
     * fails the test if that hangs.
     */
    @Test(timeout = 30000)
    public void httpGetSignMarksErrorAndNeedsPermissionBookAndSignPost() throws Exception {
        final Server server = start();
        server.run("hand BOOK");
        assertEquals("sign: |||\nhand: BOOK x1\n", server.run("click"));
        server.run("sign [HTTP_GET_SIGN]|localhost:1/|page.html|");
        final String untouched = "sign: [HTTP_GET_SIGN]|localhost:1/|page.html|\nhand: BOOK x1\n";
        // Without smartysigns.getbook, the click leaves the sign and the book as they were.
        assertEquals(untouched, server.run("click"));
        server.run("perm smartysigns.getbook");
        server.run("hand WRITTEN_BOOK");
        assertEquals(untouched.replace("BOOK", "WRITTEN_BOOK"), server.run("click"));
        server.run("hand BOOK");
        // Nothing listens on port 1, so connecting fails and the ConnectException shows in red on
        // the third line.
        assertTrue(server.run("click").startsWith("sign: " + ChatColor.RED + "Error|localhost:1/|"
                + ChatColor.RED + "java.net.ConnectException"));
        try (ServerSocket silent = new ServerSocket(0)) {
            // The socket is never read or written, so the fetch times out; the sign's page line is
            // empty here.
            server.run("sign [HTTP_GET_SIGN]|localhost:" + silent.getLocalPort() + "/|");
            assertTrue(server.run("click").contains("SocketTimeout"));
        }
    }

    @Test
    public void otherFirstLineGivesCommandNotFound() throws Exception {
        final Server server = start();
        server.run("hand BOOK");
        server.run("sign [HTTP_PUT_SIGN]|a|b|c");
        // Lines two and three become a blue Command and not found!, while lines one and four stay.
        assertEquals("sign: [HTTP_PUT_SIGN]|" + ChatColor.BLUE + "Command|" + ChatColor.BLUE + "not found!|c\nhand: BOOK x1\n",
                server.run("click"));
    }
}
