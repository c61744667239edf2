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
 * (ID is a view or menu id name as in res/). Without steps it shows the start and stops.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private static StubServer server;
    private int shot;

    public static void main(String[] args) throws Exception {
        server = StubServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server replacement: http://127.0.0.1:" + server.getPort() + "/api/"
                + "  (local login address: 127.0.0.1:" + server.getPort() + ")");
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver(server);
        app.pointAtServer();
        app.launch(SplashActivityPaziresh.class);
        show(app);
        app.advance(1600);
        app.settle();
        show(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            try {
                switch (w[0]) {
                    case "click": app.click(w[1]); break;
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "item": app.item(w[1], Integer.parseInt(w[2])); break;
                    case "menu": app.menu(w[1]); break;
                    case "back": app.back(); break;
                    case "wait": app.advance((long) (Double.parseDouble(w[1]) * 1000)); break;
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
