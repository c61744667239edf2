package server;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The replacement of the app's server, for local runs and tests (stubs/server): the HTTP API
 * ({@link Api}) on 127.0.0.1 and the given port, and the queue's socket.io endpoint
 * ({@link QueueSocket}) on a free port, both over the state in {@link Data}, seeded from
 * stubs/server/data.json. The app is pointed at it by the login screen's local-server popup:
 * "127.0.0.1:&lt;port&gt;".
 * <p>
 * Run: {@code java -cp <test class path> server.StubServer [port, 0 = any free] [data file]}.
 */
public class StubServer {
    private final Data data;
    private final HttpServer http;
    private final QueueSocket socket;
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastActivity;

    private StubServer(int port, Path file) throws IOException {
        data = Data.load(file);
        socket = new QueueSocket(data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new Api(data, socket.port)).getFilters().add(new Filter() {
            @Override
            public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
                inFlight.incrementAndGet();
                try {
                    chain.doFilter(exchange);
                } finally {
                    lastActivity = System.currentTimeMillis();
                    inFlight.decrementAndGet();
                }
            }

            @Override
            public String description() {
                return "counts the requests being answered";
            }
        });
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get("stubs/server/data.json"));
    }

    public static StubServer start(int port, Path data) throws IOException {
        return new StubServer(port, data);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The live state: bookings, patients, queues and their items, announcements. */
    public Data getData() {
        return data;
    }

    /** The version codes getAppVersion answers (the app is 20: a minimum above that forces an update). */
    public void setAppVersions(int min, int last) {
        synchronized (data) {
            data.app.min_version = min;
            data.app.last_version = last;
        }
    }

    /** Requests being answered now, and when the last one ended: a runner waits for both to settle. */
    public int inFlight() {
        return inFlight.get();
    }

    public long lastActivity() {
        return lastActivity;
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("StubServer listening on http://127.0.0.1:" + server.getPort() + "/api/");
    }
}
