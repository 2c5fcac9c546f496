package com.zalsario.guoguo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The program's start (README): runs the app under Robolectric and does Dart's part with the words given:
 * CHANNEL METHOD JSON sends a method call; "listen" CHANNEL JSON listens to an event channel; "view" NAME JSON
 * opens a platform view; "restart" starts the app again, as after a crash. Prints each reply and event.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.setProperty("start.args", String.join("\n", args));
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String joined = System.getProperty("start.args", "");
        List<String> words = joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split("\n", -1)));
        // The servers' stand-ins on loopback; each points its setting at itself.
        adconfig.AdConfigServer.start();
        speechapi.SpeechApiServer.start();
        hypertext.HypertextAdServer.start();
        // Robolectric's media player plays no bytes: as the device here, it plays each media the program opens as a one-minute clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        DartSide dart = new DartSide();
        System.out.println("started " + dart.activity.getClass().getName() + " in " + dart.activity.getApplication().getClass().getName());
        System.out.println("plugins " + dart.activity.getFlutterEngine().getPlugins().names());
        int printed = 0;
        for (int i = 0; i < words.size(); ) {
            String word = words.get(i);
            if (word.equals("restart")) {
                dart.launch();
                System.out.println("restarted");
                i += 1;
                continue;
            }
            String name = words.get(i + 1);
            Object arguments = DartSide.fromJson(i + 2 < words.size() ? words.get(i + 2) : null);
            i += 3;
            if (word.equals("listen")) {
                System.out.println("listen " + name + ": " + dart.listen(name, arguments));
            } else if (word.equals("view")) {
                System.out.println("view " + name + ": " + dart.openView(name, arguments));
            } else {
                System.out.println(word + " " + name + ": " + dart.call(word, name, arguments));
            }
            // Then each activity the call started opens, as on a device (a page's events follow its name).
            List<String> started;
            do {
                for (; printed < dart.events.size(); printed++) {
                    System.out.println("event " + dart.events.get(printed));
                }
                started = dart.openStarted(1);
                started.forEach(page -> System.out.println("started " + page));
            } while (!started.isEmpty());
        }
        // The opened pages go on (a server's answer may come after the last call settled): once more, then their events.
        if (!dart.pages.isEmpty()) {
            dart.settle();
            for (; printed < dart.events.size(); printed++) {
                System.out.println("event " + dart.events.get(printed));
            }
        }
    }
}
