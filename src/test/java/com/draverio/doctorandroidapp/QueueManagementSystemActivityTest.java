/*
 * Tests for the queue screen, each reached from the main screen's drawer after a reception login.
 * `seed` rewrites a server queue under the lock on the server's `Data` before the screen loads it.
 * Clicks on a row's buttons are then checked on three sides: the row in the `RecyclerView`, the
 * server's active item (`serverCurrent`) and the per-target `announced` map. Every check after a
 * click polls through `app.await`, because replies arrive on the socket asynchronously. The
 * screen's private `socket` field is read by reflection to check that refreshing or leaving
 * disconnects it.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import io.socket.client.Socket;
import server.Data;

/** The queue screen (drawer → queue) over the replacement's socket.io server. */
@RunWith(RobolectricTestRunner.class)
public class QueueManagementSystemActivityTest extends WithServer {
    /**
     * Row titles of queue 0 and queue 1 as the screen prints them; `row` finds a row by comparing
     * its title text to these.
     */
    private static final String RECEPTION = "پذیرش", ROOM_2 = "مطب دکتر صالحی";
    private AppDriver app;

    /** Gives queue n (0: reception, 1: room 2) these numbers afresh, the first one current, no delay, and forgets announcements. */
    private static void seed(int n, int... numbers) {
        Data data = server.getData();
        // Server threads read and change this same object, so seeding under its lock keeps a
        // request from seeing a half-rebuilt queue.
        synchronized (data) {
            Data.Queue queue = data.queues.get(n);
            // A delay of "0" leaves Next unlocked; `lockedNextWaitsAndNoOneLeftIsToldSo` raises it
            // afterwards to test the lock.
            queue.delay_for_paging = "0";
            queue.items.clear();
            for (int i = 0; i < numbers.length; i++) {
                Data.QueueItem item = new Data.QueueItem();
                item.id = String.valueOf(numbers[i]);
                item.book_id = "1003";
                item.no = numbers[i];
                // Only the first number is marked active, and that is what `serverCurrent`
                // reports: `seed(0, 101, 102, 103)` makes 101 current.
                item.active = i == 0 ? 1 : 0;
                queue.items.add(item);
            }
            // Cleared so that later `announced` checks see only calls made by this test.
            data.announced.clear();
        }
    }

    /**
     * Returns the `no` of the first active item, or 0 when none is active, as in an emptied queue.
     */
    private static int serverCurrent(int n) {
        synchronized (server.getData()) {
            for (Data.QueueItem item : server.getData().queues.get(n).items)
                if (item.active == 1) return item.no;
        }
        return 0;
    }

    /**
     * Keys are targets such as "boards:1" or "speakers:speaker-hall"; returns that target's last
     * message's "no", or null if it was never called.
     */
    private static Object announced(String target) {
        Object message = server.getData().announced.get(target);
        return message == null ? null : ((Map<?, ?>) message).get("no");
    }

    private RecyclerView list() {
        return app.view("queueManagmentAct_ListViewQueue");
    }

    private int rows() {
        // Counts 0 until the adapter is set, so `await` keeps polling while the queues are still
        // loading.
        return list().getAdapter() == null ? 0 : list().getAdapter().getItemCount();
    }

    private View row(String title) {
        RecyclerView list = list();
        // Only attached children are searched, so a row that is not laid out yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.rowQueue_textViewTitle)).getText().toString())) return row;
        }
        return null;
    }

    private String currentNumber(String title) {
        View row = row(title);
        return row == null ? null : ((TextView) row.findViewById(R.id.rowQueueCell_textCurrentNumber)).getText().toString();
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString().trim();
    }

    /** The queue screen's socket.io connection. */
    private static Socket socket(Activity screen) {
        try {
            // Reads the screen's private field directly; a missing or renamed field surfaces as
            // `IllegalStateException`.
            Field socket = QueueManagementSystemActivity.class.getDeclaredField("socket");
            socket.setAccessible(true);
            return (Socket) socket.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From the main screen's drawer to the queue screen, its rows shown, one of them opened. */
    private void open(int rows, String title) {
        app = new AppDriver(server);
        app.login("reception", "1234");
        app.menu("nav_queue");
        // Waits up to 10 s for both the expected row count and the wanted row, then expands that
        // row by clicking its header.
        assertTrue(app.await(() -> rows() == rows && row(title) != null, 10000));
        row(title).findViewById(R.id.rowQueue_relativeLayTopCell).performClick();
        app.settle();
    }

    @Test
    public void nextPrevAndEmptyTheQueue() {
        seed(0, 101, 102, 103);
        seed(1, 201, 202);
        open(2, RECEPTION);
        // The screen prints numbers in Persian digits, so "۱۰۱" is the seeded first number 101.
        assertEquals("۱۰۱", currentNumber(RECEPTION));
        assertEquals("۱۰۰", text("rowQueue_layTitle_textFrom"));
        assertEquals("۱۹۹", text("rowQueue_layTitle_textTo"));
        assertEquals("۲", text("rowQueue_layTitle_textWaitingNumberTo"));

        // Next has to move the row, the server's active item and both of the reception's targets
        // (hall speaker and board 1) to 102.
        app.click("rowQueue_relativeBtnNextOne");
        assertTrue(app.await(() -> "۱۰۲".equals(currentNumber(RECEPTION)), 5000));
        assertEquals(102, serverCurrent(0));
        assertTrue(app.await(() -> Integer.valueOf(102).equals(announced("speakers:speaker-hall")), 5000));
        assertEquals(102, announced("boards:1"));

        app.click("rowQueue_relativeBtnPrevOne");
        assertTrue(app.await(() -> "۱۰۱".equals(currentNumber(RECEPTION)), 5000));
        assertEquals(101, serverCurrent(0));
        assertTrue(app.await(() -> Integer.valueOf(101).equals(announced("boards:1")), 5000));
        // the reception's calls go to its own board and speaker only
        assertFalse(server.getData().announced.containsKey("boards:2"));
        assertFalse(server.getData().announced.containsKey("speakers:speaker-room-2"));

        // Emptying needs the confirm dialog; the reception row then disappears, leaving only room
        // 2, and its server items are gone.
        app.click("rowQueue_imgeBtnEmptyTheQueue");
        app.click("alertDialog_btnOk");
        assertTrue(app.await(() -> rows() == 1 && row(ROOM_2) != null, 5000));
        assertTrue(server.getData().queues.get(0).items.isEmpty());

        // the last queue emptied: nothing is left to call and the screen closes
        row(ROOM_2).findViewById(R.id.rowQueue_relativeLayTopCell).performClick();
        app.click("rowQueue_imgeBtnEmptyTheQueue");
        app.click("alertDialog_btnOk");
        // With no queue left to call, the screen returns to the main activity and shows the error
        // toast.
        assertTrue(app.await(() -> app.top() instanceof MainActivityPaziresh24NoDB, 5000));
        assertTrue(ShadowToast.showedCustomToast("هیچ موردی برای فراخوانی یافت نشد", R.id.errorToast));
    }

    @Test
    public void repeatAndTheQueuePopups() {
        seed(0, 101, 102);
        seed(1, 201);
        open(2, RECEPTION);

        // Repeat re-announces the current 101 on the reception's board and speaker without moving
        // the queue.
        app.click("rowQueue_relativeLayBtnRepeat");
        assertTrue(app.await(() -> Integer.valueOf(101).equals(announced("boards:1")), 5000));
        assertEquals(101, announced("speakers:speaker-hall"));
        assertFalse(server.getData().announced.containsKey("boards:2"));

        app.click("rowQueue_imgeBtnInfoQueue");
        assertEquals("پذیرش", text("infoQueue_titleBageText"));
        assertEquals("نمایشگر سالن انتظار", text("infoQueue_titleBoardsText"));
        assertEquals("بلندگوی سالن انتظار", text("infoQueue_titleSpeakersText"));
        app.click("queueInfo_btnClose");

        app.click("rowQueue_imgeBtnShowListPatient");
        ListView patients = app.view("popupListCenters_listView");
        // The patient list shows one card per seeded number; the current one is green and the
        // waiting one yellow.
        assertEquals(2, patients.getChildCount());
        assertEquals("۱۰۱", ((TextView) patients.getChildAt(0).findViewById(R.id.rowPopupListPatient_textViewCurrentNumber)).getText().toString());
        int current = ((CardView) patients.getChildAt(0)).getCardBackgroundColor().getDefaultColor();
        int waiting = ((CardView) patients.getChildAt(1)).getCardBackgroundColor().getDefaultColor();
        assertEquals(app.top().getColor(R.color.green_A200), current);
        assertEquals(app.top().getColor(R.color.yellow_A100), waiting);
    }

    @Test
    public void lockedNextWaitsAndNoOneLeftIsToldSo() {
        seed(0);
        seed(1, 201, 202, 203);
        // Set after seeding, so the first Next (201 → 202) starts the 60 s lock that blocks the
        // second.
        server.getData().queues.get(1).delay_for_paging = "60";
        open(1, ROOM_2);

        app.click("rowQueue_relativeBtnNextOne");
        assertTrue(app.await(() -> "۲۰۲".equals(currentNumber(ROOM_2)), 5000));
        // within the queue's delay the next number is locked: a wait dialog, nothing moves
        app.click("rowQueue_relativeBtnNextOne");
        // The wait dialog names the next number, 203, in Latin digits, unlike the rows.
        assertTrue(app.await(() -> app.screen().contains("شماره 203 تا "), 5000));
        assertEquals(202, serverCurrent(1));
        assertEquals("۲۰۲", currentNumber(ROOM_2));
        app.click("تایید");

        // Dropping the delay to "0" unlocks Next without waiting out the 60 s.
        server.getData().queues.get(1).delay_for_paging = "0";
        app.click("rowQueue_relativeBtnNextOne");
        assertTrue(app.await(() -> "۲۰۳".equals(currentNumber(ROOM_2)), 5000));
        app.click("rowQueue_relativeBtnNextOne");
        // At the last number Next finds nothing: a toast, and the server stays at 203.
        assertTrue(app.await(() -> ShadowToast.showedCustomToast("نوبتی برای فراخوانی یافت نشد!", R.id.errorToast), 5000));
        assertEquals(203, serverCurrent(1));
    }

    @Test
    public void refreshAndLeavingCloseTheScreensSocket() {
        seed(0, 101, 102);
        seed(1, 201);
        open(2, RECEPTION);
        Activity screen = app.top();
        // The first socket and the shown adapter are kept so the refresh can be seen to replace
        // the adapter and disconnect the old socket.
        Socket first = socket(screen);
        Object shown = list().getAdapter();
        app.click("بروزرسانی");
        assertTrue(app.await(() -> list().getAdapter() != shown && row(RECEPTION) != null && !first.connected(), 5000));
        // the screen goes on over its new socket
        row(RECEPTION).findViewById(R.id.rowQueue_relativeLayTopCell).performClick();
        app.click("rowQueue_relativeBtnNextOne");
        assertTrue(app.await(() -> "۱۰۲".equals(currentNumber(RECEPTION)), 5000));

        app.click("بازگشت");
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        // Leaving through back must disconnect the socket the screen was using at that point.
        assertTrue(app.await(() -> !socket(screen).connected(), 5000));
    }

    @Test
    public void backBeforeTheQueuesArriveLeavesTheScreen() {
        app = new AppDriver(server);
        app.login("reception", "1234");
        ActivityController<QueueManagementSystemActivity> screen;
        // the replacement holds its /paging reply until the screen is left
        synchronized (server.getData()) {
            screen = Robolectric.buildActivity(QueueManagementSystemActivity.class).setup();
            screen.get().onBackPressed();
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
        }
        app.settle();
        // The screen left before the queues arrived, and its `socket` field is still null
        // afterwards.
        assertNull(socket(screen.get()));
    }
}
