package com.draverio.doctorandroidapp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import server.StubServer;

/**
 * The app's start: runs the server replacement, then the manifest's launcher activity under
 * Robolectric, and follows the screens it goes to. After each step it prints what the screen shows
 * and saves a picture to target/screens/. Steps are read from standard input, one a line:
 * <pre>
 * click ID | type ID TEXT | item ID N | menu ID | back | wait SECONDS | show
 * </pre>
 * (click also takes a button's text instead of an id)
 * (ID is a view or menu id name as in res/; $PORT stands for the server's port). Without steps it shows the start and stops.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private int shot;

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.port", args[0]);
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("start.port", 0));
        System.out.println("server replacement: http://127.0.0.1:" + server.getPort() + "/api/"
                + "  (local login address: 127.0.0.1:" + server.getPort() + ")");
        try {
            run(new AppDriver(server));
        } finally {
            server.stop();
        }
    }

    private void run(AppDriver app) throws Exception {
        app.pointAtServer();
        app.launch(SplashActivityPaziresh.class);
        show(app);
        app.await(() -> !(app.top() instanceof SplashActivityPaziresh), 5000);
        show(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.replace("$PORT", String.valueOf(app.server.getPort()));
            String[] w = line.trim().split("\\s+", 2);
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            String rest = w.length > 1 ? w[1] : "";
            String[] r = rest.split("\\s+", 2);
            System.out.println("> " + line.trim());
            try {
                switch (w[0]) {
                    case "click": app.click(rest); break;
                    case "type": app.type(r[0], r.length > 1 ? r[1] : ""); break;
                    case "item": app.item(r[0], Integer.parseInt(r[1])); break;
                    case "menu": app.menu(rest); break;
                    case "back": app.back(); break;
                    case "wait": app.advance((long) (Double.parseDouble(rest) * 1000)); break;
                    case "show": break;
                    default: System.out.println("unknown step: " + w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("step failed: " + e);
            }
            show(app);
            if (app.top() == null) break;
        }
    }

    private void show(AppDriver app) {
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + app.lastToast());
            ShadowToast.reset();
        }
        for (android.content.Intent i : app.outside) {
            System.out.println("handed to another app: " + i);
        }
        app.outside.clear();
        System.out.print(app.screen());
        String name = app.top() == null ? "none" : app.top().getClass().getSimpleName();
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
        AppDriver.picture(file);
        System.out.println("picture: " + file);
    }
}
