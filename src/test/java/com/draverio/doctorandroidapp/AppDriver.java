package com.draverio.doctorandroidapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * Runs the app under Robolectric the way its host would: starts activities, follows the ones they
 * start and finish (with their results), finds views in every window (activities, dialogs, popups),
 * clicks and types, and waits while the server replacement answers. Used by the start and the tests.
 */
public class AppDriver {
    /** The activities on screen, bottom first, each with the request code it was started for (-1: none). */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    public final StubServer server;

    public AppDriver(StubServer server) {
        this.server = server;
        // as a device grants the manifest's normal permissions at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.RECEIVE_BOOT_COMPLETED);
        // and as every device has an id
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "robolectric0001");
    }

    /** The app's own setting that points it at a server: the API address login stores. */
    public void pointAtServer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CGI_URL_CENTER", "http://127.0.0.1:" + server.getPort() + "/api/").commit();
    }

    /** From the app's start: the launcher, then the login screen's local-server log in; ends on the main screen. */
    public MainActivityPaziresh24NoDB login(String user, String password) {
        pointAtServer();
        launch(SplashActivityPaziresh.class);
        await(() -> top() instanceof LoginNewUiActivity, 5000);
        type("loginAct_newUi_ediTextUserName", user);
        type("loginAct_newUi_ediTextPassword", password);
        ((LoginNewUiActivity) top()).btnLocalLoginClicked(null);
        settle();
        type("loginNewUiAct_popupLocalLogin_editTextGetURL", "127.0.0.1:" + server.getPort());
        click("loginNewUiAct_popupLocalLogin_btnLocalLogin");
        await(() -> top() instanceof MainActivityPaziresh24NoDB, 5000);
        return (MainActivityPaziresh24NoDB) top();
    }

    public <T extends Activity> T launch(Class<T> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls), cls);
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent, Class<T> cls) {
        if (!stack.isEmpty() && !top().isFinishing()) {
            cover(stack.get(stack.size() - 1));
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        requestCodes.add(-1);
        c.setup();
        settle();
        return (T) (stack.isEmpty() ? null : top());
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and follows started/finished activities until the app and server are quiet. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean busy = false;
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                busy = true;
            }
            busy |= follow();
            if (server != null && server.inFlight() > 0) busy = true;
            long now = System.currentTimeMillis();
            if (busy) quietSince = now;
            long lastServer = server == null ? 0 : server.lastActivity();
            if (now - Math.max(quietSince, lastServer) > 400) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Stops an activity that another covers and hides its window, as the host does. */
    private static void cover(ActivityController<? extends Activity> c) {
        c.pause().stop();
        c.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
    }

    /** Settles until the condition holds (work on the app's own threads, such as the splash's pause), at most timeout ms. */
    public boolean await(java.util.function.BooleanSupplier condition, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            settle();
        }
        return true;
    }

    /** Lets the app's clock run (timers, countdowns), then settles. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean follow() {
        boolean changed = false;
        Activity top = top();
        if (top == null) return false;
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        if (started != null) {
            Intent intent = started.intent;
            try {
                Class cls = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
                if (cls != null && Activity.class.isAssignableFrom(cls)) {
                    if (!top.isFinishing()) cover(stack.get(stack.size() - 1));
                    ActivityController c = Robolectric.buildActivity(cls, intent);
                    stack.add(c);
                    requestCodes.add(started.requestCode);
                    c.setup();
                } else {
                    outside.add(intent);
                }
            } catch (ClassNotFoundException e) {
                outside.add(intent);
            }
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                ActivityController c = stack.remove(i);
                int requestCode = requestCodes.remove(i);
                c.pause().stop().destroy();
                // the caller gets the result even while an activity started later covers it
                if (i > 0 && requestCode >= 0) {
                    ShadowActivity sa = shadowOf(a);
                    shadowOf(stack.get(i - 1).get()).internalCallDispatchActivityResult(null, requestCode, sa.getResultCode(), sa.getResultIntent());
                }
                if (i > 0 && i == stack.size()) {
                    Activity below = stack.get(i - 1).get();
                    if (!below.isFinishing()) {
                        stack.get(i - 1).start().resume();
                        below.getWindow().getDecorView().setVisibility(View.VISIBLE);
                    }
                }
                changed = true;
            }
        }
        return changed;
    }

    /** Intents the app handed to other apps (browser, dialer, mail). */
    public final List<Intent> outside = new ArrayList<>();

    /** Every window's root view, topmost first. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object instance = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> views = new ArrayList<>((List<View>) f.get(instance));
            List<View> shown = new ArrayList<>();
            for (int i = views.size() - 1; i >= 0; i--) {
                if (views.get(i).isShown()) shown.add(views.get(i));
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The shown view with that id name (or, where no id has that name, with that text), topmost window first. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String idName) {
        int id = id(idName);
        for (View root : windows()) {
            View v = find(root, id, idName);
            if (v != null) return (T) v;
        }
        throw new IllegalStateException("no view " + idName + " on screen:\n" + screen());
    }

    private static View find(View v, int id, String text) {
        if (!v.isShown()) return null;
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public void click(String idName) {
        View v = view(idName);
        if (!v.performClick()) v.callOnClick();
        settle();
    }

    public void type(String idName, String text) {
        TextView v = view(idName);
        v.setText(text);
        settle();
    }

    /** Clicks row n of a ListView, Spinner (selects it) or RecyclerView. */
    public void item(String idName, int n) {
        View v = view(idName);
        if (v instanceof android.widget.Spinner) {
            ((android.widget.Spinner) v).setSelection(n);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
        } else if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            r.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            r.layout(0, 0, 720, r.getMeasuredHeight());
            r.findViewHolderForAdapterPosition(n).itemView.performClick();
        }
        settle();
    }

    /** Chooses an item of the drawer's navigation menu, else of the options menu. */
    public void menu(String idName) {
        int id = id(idName);
        for (View root : windows()) {
            View nav = findNav(root);
            if (nav != null && ((com.google.android.material.navigation.NavigationView) nav).getMenu().findItem(id) != null) {
                ((com.google.android.material.navigation.NavigationView) nav).getMenu().performIdentifierAction(id, 0);
                settle();
                return;
            }
        }
        shadowOf(top()).clickMenuItem(id);
        settle();
    }

    private static View findNav(View v) {
        if (v instanceof com.google.android.material.navigation.NavigationView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findNav(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    public String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null) {
            StringBuilder b = new StringBuilder();
            collect(t.getView(), b, false);
            return b.toString().trim();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** What every shown window holds: view id and its text, topmost window first. */
    public String screen() {
        StringBuilder b = new StringBuilder();
        Activity top = top();
        b.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            b.append("-- window ").append(root.getClass().getSimpleName()).append('\n').append(texts(root));
        }
        return b.toString();
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b, true);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b, boolean shownOnly) {
        if (shownOnly ? !v.isShown() : v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String name = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
            CharSequence text = t.getText();
            if (text.length() == 0 && t instanceof EditText && t.getHint() != null) text = "(" + t.getHint() + ")";
            if (text.length() > 0 || !name.isEmpty()) b.append("  ").append(name).append(": ").append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b, shownOnly);
        }
    }

    /** Draws the topmost window into a PNG. */
    public static void picture(File file) {
        List<View> w = windows();
        if (w.isEmpty()) return;
        View root = w.get(w.size() - 1);
        int width = Math.max(1, root.getWidth()), height = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = w.get(i);
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            v.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view with that id name inside row n of a RecyclerView (a row's own button). */
    public void click(String listIdName, int n, String idName) {
        RecyclerView r = view(listIdName);
        r.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 720, r.getMeasuredHeight());
        r.findViewHolderForAdapterPosition(n).itemView.findViewById(id(idName)).performClick();
        settle();
    }

    /** The day list's row of that booking, laid out (null if the list has none). */
    public View bookingRow(String bookId) {
        RecyclerView list = view("mainActivityListView");
        List<com.draverio.doctorandroidapp.response.parts.GetTurnsItem> items =
                ((com.draverio.doctorandroidapp.adapter.BookingTimeListRecyclerAdapter) list.getAdapter()).getFreeTurnsArray();
        for (int i = 0; i < items.size(); i++)
            if (!items.get(i).isIs_freeTurn() && bookId.equals(items.get(i).getBookId())) {
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 720, list.getMeasuredHeight());
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        return null;
    }

    /** Taps the day list's row of that booking, which opens its screen. */
    public void openBooking(String bookId) {
        bookingRow(bookId).findViewById(R.id.row_turnItemListPanel).performClick();
        settle();
    }

    /** Posts a form to the server's API as the logged-in app does (its certificate added); returns the reply. */
    public String post(String endpoint, String... keysAndValues) throws java.io.IOException {
        StringBuilder body = new StringBuilder("certificate=" + PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getString("USER_CERTIFICATE", ""));
        for (int i = 0; i < keysAndValues.length; i += 2)
            body.append('&').append(keysAndValues[i]).append('=').append(java.net.URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + server.getPort() + "/api/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Types text into a field key by key, as a keyboard does (which also takes down the field's error). */
    public void keys(String idName, String text) {
        TextView v = view(idName);
        for (android.view.KeyEvent e : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()))
            v.dispatchKeyEvent(e);
        settle();
    }
}
