package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import io.netty.channel.ChannelFuture;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Part of the replacement of the app's server, for local runs and tests (stubs/server): the queue
 * screen's socket.io endpoint (netty-socketio, which speaks Engine.IO 3 as the app's
 * socket.io-client 1.0.x does), on 127.0.0.1 and a free port that /paging reports. Calling next
 * or previous moves the queue's current item among the queue's items in {@link Data}.
 */
class QueueSocket {
    private final Data data;
    private final SocketIOServer server;
    final int port;

    QueueSocket(Data data) {
        this.data = data;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(0);
        // one worker keeps the events of separate polling requests in order
        config.setWorkerThreads(1);
        server = new SocketIOServer(config);
        // the app's first introduce is "", its answer to ours is {"type": ...}
        on("introduce", (client, payload) -> {
            if (!(payload instanceof Map))
                client.sendEvent("introduce", Map.of("type", "server"));
        });
        on("fetch_queue_items", (client, payload) -> client.sendEvent("fetch_queue_items", Map.of("queue_items", items(payload))));
        on("refresh_queue_info", (client, payload) -> client.sendEvent("refresh_queue_info", Map.of("result", info())));
        on("queue_next", (client, payload) -> {
            Map<String, Object> reply = move(payload, true);
            client.sendEvent("queue_next", reply);
            server.getBroadcastOperations().sendEvent("other_queue_next", client, reply);
        });
        on("queue_prev", (client, payload) -> {
            Map<String, Object> reply = move(payload, false);
            client.sendEvent("queue_prev", reply);
            server.getBroadcastOperations().sendEvent("other_queue_prev", client, reply);
        });
        on("delete_queue_items", (client, payload) -> {
            Data.Queue queue = queue(payload);
            if (queue != null) {
                queue.items.clear();
                server.getBroadcastOperations().sendEvent("deleted_queue_items", Map.of("queue_id", queue.id));
            }
        });
        on("announce_boards", (client, payload) -> announce(client, "announce_boards", payload, "boards", "message"));
        on("announce_speakers", (client, payload) -> announce(client, "announce_speakers", payload, "speakers", "play"));
        port = ((InetSocketAddress) ((ChannelFuture) server.startAsync().syncUninterruptibly()).channel().localAddress()).getPort();
    }

    void stop() {
        server.stop();
    }

    private void on(String event, BiConsumer<SocketIOClient, Object> handler) {
        server.addEventListener(event, Object.class, (client, payload, ack) -> {
            synchronized (data) {
                handler.accept(client, payload);
            }
        });
    }

    private static Object field(Object payload, String key) {
        return payload instanceof Map ? ((Map<?, ?>) payload).get(key) : null;
    }

    private Data.Queue queue(Object payload) {
        for (Data.Queue q : data.queues)
            if (q.id.equals(String.valueOf(field(payload, "queue_id"))))
                return q;
        return null;
    }

    private static Data.QueueItem current(Data.Queue queue) {
        for (Data.QueueItem item : queue.items)
            if (item.active == 1)
                return item;
        return null;
    }

    private static int count(Data.Queue queue, int present) {
        int n = 0;
        for (Data.QueueItem item : queue.items)
            if (item.active == 0 && (present < 0 || item.present == present))
                n++;
        return n;
    }

    /** An item as the app's CurrentQueueItem. */
    private Map<String, Object> item(Data.Queue queue, Data.QueueItem item) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", item.id);
        m.put("queue_id", queue.id);
        m.put("q_id", queue.id);
        m.put("book_id", item.book_id);
        m.put("center_id", String.valueOf(data.center.get("id")));
        m.put("title", queue.title);
        m.put("queue_name", queue.name);
        m.put("no", item.no);
        m.put("at", item.at);
        m.put("active", item.active);
        m.put("present", item.present);
        m.put("user_id", item.user_id);
        m.put("is_reserved", 0);
        m.put("prints", 0);
        m.put("is_lock", "0");
        m.put("remain_time_to_free", 0);
        m.put("has_not_come", count(queue, 0));
        m.put("remain_numbers", count(queue, -1));
        m.put("remain_came_numbers", count(queue, 1));
        m.put("prequest_queues", "");
        m.put("bage_id", queue.bages.isEmpty() ? null : queue.bages.get(0));
        m.put("priority", queue.priority);
        m.put("dependent_number", "0");
        m.put("count", String.valueOf(queue.items.size()));
        return m;
    }

    /** The items of the queues named in queue_ids (all queues when none is named), the current ones first: the app shows a queue's first item as its current number. */
    private List<Object> items(Object payload) {
        Object ids = field(payload, "queue_ids");
        List<Object> items = new ArrayList<>();
        for (Data.Queue q : data.queues)
            if (!(ids instanceof List) || ((List<?>) ids).contains(q.id))
                for (Data.QueueItem item : q.items)
                    items.add(item.active == 1 ? 0 : items.size(), item(q, item));
        return items;
    }

    /** Every queue's current number and the numbers still waiting, as the app's QueueInfoBean. */
    private List<Object> info() {
        List<Object> info = new ArrayList<>();
        for (Data.Queue q : data.queues) {
            Data.QueueItem current = current(q);
            info.add(Map.of("queue_id", q.id, "active_number", String.valueOf(current == null ? 0 : current.no),
                    "remain_numbers", String.valueOf(count(q, -1)), "remain_came_numbers", String.valueOf(count(q, 1))));
        }
        return info;
    }

    /**
     * Next: the current item is called and the first waiting one becomes current. Previous: the
     * current item waits again and the last called one before it becomes current. Nothing to move
     * to leaves the queue as it is and answers an empty queue_item. A next before the queue's
     * delay_for_paging has passed since the last call leaves it too, answering the next item locked.
     */
    private Map<String, Object> move(Object payload, boolean next) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("queue_item", Map.of());
        Data.Queue queue = queue(payload);
        if (queue == null)
            return reply;
        Data.QueueItem current = current(queue), target = null;
        List<Data.QueueItem> byNumber = new ArrayList<>(queue.items);
        byNumber.sort(Comparator.comparingInt(item -> item.no));
        for (Data.QueueItem item : byNumber)
            if (next ? item.active == 0 && target == null
                    : item.active == 2 && (current == null || item.no < current.no))
                target = item;
        if (target == null)
            return reply;
        long wait = next && current != null ? current.at + Long.parseLong(queue.delay_for_paging) - Data.now() : 0;
        if (wait > 0) {
            // the queue's delay after the last call has not passed: the next number is locked
            Map<String, Object> locked = item(queue, target);
            locked.put("is_lock", "1");
            locked.put("remain_time_to_free", wait);
            reply.put("queue_item", locked);
            return reply;
        }
        if (current != null)
            current.active = next ? 2 : 0;
        target.active = 1;
        target.at = Data.now();
        Object user = field(payload, "user_id");
        target.user_id = user == null ? null : String.valueOf(user);
        reply.put("queue_item", item(queue, target));
        if (current != null)
            reply.put("prev_item", item(queue, current));
        return reply;
    }

    private void announce(SocketIOClient client, String event, Object payload, String targets, String message) {
        Object names = field(payload, targets);
        if (names instanceof List)
            for (Object name : (List<?>) names)
                data.announced.put(targets + ":" + name, field(payload, message));
        server.getBroadcastOperations().sendEvent(event, client, payload);
    }
}
