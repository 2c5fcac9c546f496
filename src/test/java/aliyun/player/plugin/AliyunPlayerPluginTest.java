/*
 * Exercises the player plugin over its method channels as Dart would. create() asks the factory
 * channel for a player id, builds the per-player channel name from it, listens on the matching
 * event channel and returns the plugin instance kept under that id. call() sends a method with its
 * argument wrapped under "arg". events() reduces recorded events to "name" or "name:state" and
 * clears them, so each assertion sees only what happened since the last look. The tests play a
 * local MP4 clip, or the same clip served over a loopback HTTP server, and cover states, config
 * round trips, tracks, surfaces and errors.
 */
package aliyun.player.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.player.AliPlayer;
import com.sun.net.httpserver.HttpServer;
import com.zalsario.guoguo.DartSide;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AliyunPlayerPluginTest {
    /**
     * The relative path is resolved against the working directory when the class loads, so the
     * tests expect to run from the directory holding src/test.
     */
    private static final String CLIP = new File("src/test/resources/aliyun/player/clip.mp4").getAbsolutePath();

    private DartSide dart;
    /**
     * The per-player channel name is set by create(). call() uses it, so create() must run first
     * in every test.
     */
    private String player;

    /** Creates a player as Dart does, listens to its events and returns the plugin behind it. */
    private AliyunPlayerPlugin create() {
        dart = new DartSide();
        // The factory reply's value is the new player's id. The first player on a fresh DartSide
        // gets 0, as the first test checks through the channel name.
        Object id = dart.call("com.guoguo/aliyun_player", "create", null).value;
        player = "com.guoguo/aliyun_player/" + id;
        dart.listen("com.guoguo/aliyun_player/event/" + id, null);
        AliyunPlayerFlutterPlugin plugin = (AliyunPlayerFlutterPlugin) dart.activity.getFlutterEngine().getPlugins()
                .get(AliyunPlayerFlutterPlugin.class);
        // The id is cast to Long to match the key type of the players map.
        return plugin.players.get((Long) id);
    }

    private DartSide.Reply call(String method, Object arg) {
        // A null argument sends no arguments at all. Anything else is sent as {arg: value}, the
        // same shape the selectExtSubtitle calls build by hand.
        return dart.call(player, method, arg == null ? null : args("arg", arg));
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The events Dart got since the last look, as "name" or "name:state". */
    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (String event : dart.events) {
            // "event=stateChanged, state=2" becomes "stateChanged:2", and an event with no state
            // keeps only its name. group(1) is read straight after find(), so every recorded event
            // must contain "event=".
            Matcher name = Pattern.compile("event=(\\w+)").matcher(event);
            Matcher state = Pattern.compile("state=(\\d+)").matcher(event);
            name.find();
            names.add(name.group(1) + (state.find() ? ":" + state.group(1) : ""));
        }
        // Clearing the list is what makes each call return only the events since the previous
        // call.
        dart.events.clear();
        return names;
    }

    @Test
    public void createdPlayerPlaysALocalFileAndReportsEachStep() {
        create();
        assertEquals("com.guoguo/aliyun_player/0", player);
        assertEquals("success", call("setUrl", CLIP).kind);
        // Preparing a local file emits states 1 and 2, then prepared and videoSizeChanged, all
        // before the call returns.
        call("prepare", null);
        assertEquals(Arrays.asList("stateChanged:1", "stateChanged:2", "prepared", "videoSizeChanged"), events());
        // play and pause reach the player before any time passes
        dart.messenger.dartSend(player, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("play", null)), null);
        call("pause", null);
        assertEquals(Arrays.asList("stateChanged:3", "stateChanged:4"), events());

        // seekTo takes a map under "arg". The seek event carries the requested position 1500, and
        // events() then reduces it to "seekComplete".
        call("seekTo", args("position", 1500, "seekMode", 1));
        assertTrue(dart.events.get(0), dart.events.get(0).contains("position=1500"));
        assertEquals(Arrays.asList("seekComplete"), events());
        call("play", null);
        // Played from 1500 of the clip's 2000 duration, playback reaches the end during the call:
        // state 3, state 6 and completion.
        assertEquals(Arrays.asList("stateChanged:3", "stateChanged:6", "completion"), events());
        call("stop", null);
        assertEquals(Arrays.asList("stateChanged:5"), events());
        // After release, prepare emits nothing and getVolume still answers 1.0. The factory
        // channel has no dispose method.
        call("release", null);
        call("prepare", null);
        assertEquals(Arrays.asList(), events());
        assertEquals(1.0, call("getVolume", null).value);
        assertEquals("not implemented", dart.call("com.guoguo/aliyun_player", "dispose", null).kind);
    }

    @Test
    public void loopbackUrlIsFetchedWithTheConfigAndAutoPlays() throws Exception {
        List<String> headers = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] clip = Files.readAllBytes(new File(CLIP).toPath());
        server.createContext("/clip.mp4", exchange -> {
            // Records the Referer and User-Agent of each request, to show that the values set
            // through setConfig reach the HTTP fetch. Header lookup in HttpServer ignores case, so
            // "User-agent" finds "User-Agent".
            headers.add(exchange.getRequestHeaders().getFirst("Referer") + " " + exchange.getRequestHeaders().getFirst("User-agent"));
            // The declared length equals the clip size, and the body is the whole file.
            exchange.sendResponseHeaders(200, clip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(clip);
            }
        });
        server.start();
        try {
            create();
            // getConfig's map is copied so two fields can be changed and the whole map sent back.
            Map<String, Object> config = new HashMap<>((Map<String, Object>) call("getConfig", null).value);
            config.put("mReferrer", "http://guoguo.test/");
            config.put("mUserAgent", "guoguo-test");
            // setConfig sends no reply at all, so the harness reports "no reply" rather than
            // success; setCacheConfig behaves the same.
            assertEquals("no reply", call("setConfig", config).kind);
            assertEquals("guoguo-test", ((Map<?, ?>) call("getConfig", null).value).get("mUserAgent"));
            Map<String, Object> cache = args("mEnable", true, "mDir", "/data/cache", "mMaxDurationS", 300, "mMaxSizeMB", 200);
            assertEquals("no reply", call("setCacheConfig", cache).kind);
            // The cache numbers come back as doubles (300.0, 200.0) although they were sent as
            // ints, so the expected map uses doubles.
            assertEquals(args("mEnable", true, "mDir", "/data/cache", "mMaxDurationS", 300.0, "mMaxSizeMB", 200.0),
                    call("getCacheConfig", null).value);

            call("setAutoPlay", true);
            call("setUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4");
            call("prepare", null);
            // Exactly one request was made, and it carried the referrer and user agent from the
            // config.
            assertEquals(Arrays.asList("http://guoguo.test/ guoguo-test"), headers);
            // With autoplay on, prepare runs straight on into playing and completion with no play
            // call.
            assertEquals(Arrays.asList("stateChanged:1", "stateChanged:2", "prepared", "videoSizeChanged",
                    "stateChanged:3", "stateChanged:6", "completion"), events());
        } finally {
            // The server is stopped in finally, so its port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void settersReadBackAndUnknownModesFallBack() {
        AliyunPlayerPlugin plugin = create();
        // The AliPlayer is read directly for values no getter exposes: the hardware decoder flag,
        // the background colour and the stream delay times.
        AliPlayer aliPlayer = plugin.player;
        call("setLoop", true);
        call("setMuted", true);
        call("setVolume", 0.5);
        call("setRate", 1.5);
        call("setAutoPlay", true);
        call("setMirrorMode", 2);
        call("setRotateMode", 270);
        call("setScalingMode", 2);
        call("setPreferPlayerName", "SoftPlayer");
        call("setEnableHardwareDecoder", false);
        // The colour is sent as the long 0xFFFF0000L. The player's field equals the int literal
        // 0xFFFF0000, a negative value, so only the low 32 bits are kept.
        call("setVideoBackgroundColor", 0xFFFF0000L);
        // A delay of 300 is stored in streamDelayTimes under index 1.
        call("setStreamDelayTime", args("index", 1, "time", 300));
        assertEquals(true, call("isLoop", null).value);
        assertEquals(true, call("isMuted", null).value);
        assertEquals(0.5, call("getVolume", null).value);
        assertEquals(1.5, call("getRate", null).value);
        assertEquals(true, call("isAutoPlay", null).value);
        assertEquals(2, call("getMirrorMode", null).value);
        assertEquals(270, call("getRotateMode", null).value);
        assertEquals(2, call("getScalingMode", null).value);
        assertEquals("SoftPlayer", call("getPlayerName", null).value);
        assertEquals(false, aliPlayer.hardwareDecoder);
        assertEquals(0xFFFF0000, aliPlayer.videoBackgroundColor);
        call("setVideoBackgroundColor", 0x00FF00);
        assertEquals(0x00FF00, aliPlayer.videoBackgroundColor);
        assertEquals(Integer.valueOf(300), aliPlayer.streamDelayTimes.get(1));

        // Values 5, 45 and 9 are not kept as given: each getter then answers 0.
        call("setMirrorMode", 5);
        call("setRotateMode", 45);
        call("setScalingMode", 9);
        assertEquals(0, call("getMirrorMode", null).value);
        assertEquals(0, call("getRotateMode", null).value);
        assertEquals(0, call("getScalingMode", null).value);

        // After release the getters answer defaults: rate 0.0, loop false and an empty player
        // name.
        call("release", null);
        assertEquals(0.0, call("getRate", null).value);
        assertEquals(false, call("isLoop", null).value);
        assertEquals("", call("getPlayerName", null).value);
    }

    @Test
    public void mediaInfoAndTracksComeFromThePreparedMedia() {
        create();
        call("setUrl", CLIP);
        // Before prepare, both calls still succeed; their values are not checked here.
        assertEquals("success", call("getMediaInfo", null).kind);
        assertEquals("success", call("getCurrentTrack", 0).kind);
        call("prepare", null);
        Map<?, ?> info = (Map<?, ?>) call("getMediaInfo", null).value;
        // The prepared clip reports duration 2000 and three tracks, and its info has no thumbnails
        // key.
        assertEquals(2000, info.get("duration"));
        assertEquals(3, ((List<?>) info.get("tracks")).size());
        assertTrue(!info.containsKey("thumbnails"));
        Map<?, ?> video = (Map<?, ?>) call("getCurrentTrack", 0).value;
        assertEquals(Arrays.asList(0, 320, 240), Arrays.asList(video.get("trackType"), video.get("videoWidth"), video.get("videoHeight")));
        assertEquals("eng", ((Map<?, ?>) call("getCurrentTrack", 1).value).get("audioLanguage"));
        // Selecting trackIdx 2 changes the current audio track (type 1) to index 2, with language
        // "zho", 22050 samples per second and one channel.
        call("selectTrack", args("trackIdx", 2, "accurate", 1));
        Map<?, ?> audio = (Map<?, ?>) call("getCurrentTrack", 1).value;
        assertEquals(Arrays.asList(2, "zho", 22050, 1), Arrays.asList(audio.get("trackIndex"), audio.get("audioLanguage"),
                audio.get("audioSamplerate"), audio.get("audioChannels")));

        // No subtitle is selected yet, but getCurrentTrack(2) still succeeds.
        assertEquals("success", call("getCurrentTrack", 2).kind);
        // Draining the events here makes get(0) below the subtitle-added event.
        events();
        call("addExtSubtitle", "http://127.0.0.1/sub.vtt");
        assertTrue(dart.events.get(0), dart.events.get(0).contains("url=http://127.0.0.1/sub.vtt"));
        assertEquals(Arrays.asList("subtitleExtAdded"), events());
        // selectExtSubtitle needs a nested map under "arg", so it goes through dart.call directly
        // instead of call().
        assertEquals("success", dart.call(player, "selectExtSubtitle", args("arg", args("trackIndex", 0, "enable", true))).kind);
        // Once enabled, the current subtitle track is type 2, index 0. After it is disabled below,
        // the query still succeeds.
        assertEquals(Arrays.asList(2, 0), Arrays.asList(((Map<?, ?>) call("getCurrentTrack", 2).value).get("trackType"),
                ((Map<?, ?>) call("getCurrentTrack", 2).value).get("trackIndex")));
        dart.call(player, "selectExtSubtitle", args("arg", args("trackIndex", 0, "enable", false)));
        assertEquals("success", call("getCurrentTrack", 2).kind);
    }

    @Test
    public void videoSizeResizesTheSurfaceThePlayerDrawsInto() {
        AliyunPlayerPlugin plugin = create();
        // create() gives the player a surface. The 320 by 240 size event then replaces
        // plugin.surface with a new object and hands that same object to the player.
        Object first = plugin.surface;
        assertSame(first, plugin.player.surface);
        call("setUrl", CLIP);
        call("prepare", null);
        assertTrue(dart.events.toString(), dart.events.toString().contains("width=320") && dart.events.toString().contains("height=240"));
        assertNotSame(first, plugin.surface);
        assertSame(plugin.surface, plugin.player.surface);
    }

    @Test
    public void aNewSourceEndsTheEarlierOneAndALoopingPlayerStartsAgainAtItsEnd() throws Exception {
        create();
        call("setLoop", true);
        // pom.xml is not an MP4, so preparing it fails. dartSend returns without waiting, which
        // leaves that failure in flight.
        call("setUrl", new File("pom.xml").getAbsolutePath());
        dart.messenger.dartSend(player, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("prepare", null)), null);
        // the text's "not an MP4" error is on its way to the main looper when the MP4 comes; it must not follow
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        call("setUrl", CLIP);
        call("prepare", null);
        // The two state-1 events come from the two prepares. The text file's error is absent, and
        // the MP4's states follow.
        assertEquals(Arrays.asList("stateChanged:1", "stateChanged:1", "stateChanged:2", "prepared", "videoSizeChanged"), events());
        dart.messenger.dartSend(player, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("play", null)), null);
        // With loop on, 2500 of looper time over the 2000 clip wraps round, so pausing finds
        // position 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        call("pause", null);
        // get(1) is the pause's state event, which carries the position 2500 - 2000 = 500.
        assertTrue(dart.events.get(1), dart.events.get(1).contains("position=500"));
        assertEquals(Arrays.asList("stateChanged:3", "stateChanged:4"), events());
    }

    @Test
    public void missingMediaOrSourceReportsAnError() {
        create();
        // Preparing with no source emits state 7 and then error.
        call("prepare", null);
        assertEquals(Arrays.asList("stateChanged:7", "error"), events());
        call("setUrl", CLIP + ".missing");
        call("prepare", null);
        // For a missing file, the third event is the error carrying "no such file".
        assertTrue(dart.events.get(2), dart.events.get(2).contains("msg=no such file"));
        assertEquals(Arrays.asList("stateChanged:1", "stateChanged:7", "error"), events());
        // After the error, play emits nothing.
        call("play", null);
        assertEquals(Arrays.asList(), events());
    }
}
