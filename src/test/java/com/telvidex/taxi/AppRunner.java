/*
 * Drives the app interactively under Robolectric. run() starts the server replacement; grants
 * permissions; sets the device id, location providers and speech engine; opens StartupActivity;
 * then loops over commands read by a stdin thread. Each command goes to act(), after which
 * settle() advances the main looper until the dump stops changing, and print() writes the dump
 * plus new toasts, texts, speech and notifications. The field stack mirrors Android's back stack
 * with a parallel requestCodes list. follow() keeps it in step, finishing screens, delivering
 * results and starting services, and find(), dialogs() and popups() look only at the top screen of
 * that stack.
 */
package com.telvidex.taxi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.net.TrafficStats;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.snda.tts.service.TtsService;
import com.telvidex.taxi.call.StartupActivity;
import com.telvidex.taxi.server.TaxiServer;
import com.telvidex.taxi.trade.CodeBagActivityTest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start command (README): runs the app in Robolectric as a device would, against the server
 * replacement. It prints each screen and takes one action a line from standard input:
 * click ID, type ID TEXT, pick ID ROW, back, pull ID, swipe ID, tap ID N, scan TEXT, photo, gps LAT LON,
 * broadcast ACTION [KEY=VALUE ...], notification N, quit.
 * Not a test (surefire skips the name): main() runs it through JUnitCore. -Ddevice=IMEI sets the
 * device id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {CodeBagActivityTest.Wallpaper.class, AppRunner.Traffic.class})
public class AppRunner {
    // The exit status is 0 only when run() succeeded; failure traces go to stderr, so stdout holds
    // only the session.
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // Open screens, oldest first, the last one being the top; requestCodes holds each one's
    // request code at the same index, -1 for a screen not started for a result.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    // Keyed by the component name as a string, so a second start of the same service reuses its
    // controller and a stop destroys that one.
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The codes the server replacement has "texted", shown as the phone would receive them. */
    private final Map<String, String> smsSeen = new HashMap<>();
    private Application app;
    // Wall time up to which the main looper has been advanced; tick() runs it forward by the gap
    // since then.
    private long clock;
    // The counts already printed by news(), used as indexes into the toast and speech lists, which
    // only grow.
    private int toastsSeen, spokenSeen;
    // The screen(false) key of the last print; the idle loop reprints only when the current key
    // differs.
    private String lastKeys = "";
    // Notifications already printed, so each is announced once while it stays posted.
    private final List<Notification> notificationsSeen = new ArrayList<>();
    /** The time (elapsed realtime) of the last typed GPS fix, -1 before the first. */
    private long lastFix = -1;
    /** The screen that started the camera app for a picture (and its request code), until the camera answers. */
    private Activity photoCaller;
    // The request code under which the photo command returns its picture to photoCaller.
    private int photoRequest;
    /** Until run() returns: the process ending before means that the app ended it. */
    private volatile boolean running;

    @Test
    public void run() throws Exception {
        // Started before any screen opens, so requests made while the first screen sets up have a
        // peer.
        TaxiServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's permission checks pass as on a device where the user has
        // already allowed them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        // Without -Ddevice, this fixed id is reported.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(System.getProperty("device", "860000000000009"));
        // Both providers are enabled so the app's requests for either are recorded and can be
        // answered by the gps command.
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // The speech engine is another app: installed, its bind is served by the stand-in; -Dspeech=none is a device
        // without it, where the bind fails and the app offers its download.
        Intent bind = new Intent("com.snda.tts.service.TtsService").setPackage("com.snda.tts.service");
        if ("none".equals(System.getProperty("speech"))) {
            shadowOf(app).declareActionUnbindable(bind.getAction());
        } else {
            // A real TtsService is created and its binder is handed out for binds to that intent,
            // so the app talks to that instance.
            IBinder speech = Robolectric.buildService(TtsService.class).create().get().onBind(null);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(bind.getPackage(), TtsService.class.getName()), speech);
        }

        // Lines are read on a separate thread into a queue, so the main loop can poll with a
        // timeout and keep time moving while no command comes. End of input or a read error queues
        // "quit", and the daemon flag keeps a blocked read from holding the JVM open.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();

        running = true;
        // The hook speaks only while running is still true, that is when the process ends before
        // ended() has cleared it.
        Runtime.getRuntime().addShutdownHook(new Thread(this::lastWords));
        // Set just before the first screen, so the first tick advances only by the time spent
        // since then.
        clock = System.currentTimeMillis();
        // -1 because the first screen is not started for a result.
        open(new Intent(app, StartupActivity.class), -1);
        settle();
        print();
        // The loop ends once follow() has removed every screen, that is when the app has finished
        // them all.
        while (!stack.isEmpty()) {
            // When no command arrives within 100 ms, the looper still catches up with real time,
            // and the screen is reprinted only if its key changed, for example after a timer
            // fired.
            String line = lines.poll(100, TimeUnit.MILLISECONDS);
            if (line == null) {
                tick();
                if (!screen(false).equals(lastKeys)) {
                    print();
                }
                continue;
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                return;
            }
            try {
                // A limit of 3 keeps everything after the second word as one piece, so "type
                // uc_name two words" types "two words".
                act(line.split("\\s+", 3));
            } catch (Exception e) {
                // A failing command is printed and the session goes on; settle and print still
                // run.
                System.out.println("! " + e);
            }
            settle();
            print();
        }
        System.out.println("(the app has closed)");
    }

    @After
    public void ended() {
        // Marks a normal end, so the shutdown hook stays silent.
        running = false;
    }

    /** The app ended the process itself (System.exit, as after starting the installer): what it showed and started. */
    private void lastWords() {
        if (!running) {
            return;
        }
        // news() runs first so toasts or notifications shown just before the exit are still
        // reported.
        news();
        Intent started;
        // These are intents still queued on the application that open() never handled because the
        // process ended before the next tick.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("(started: " + started + ")");
        }
        System.out.println("(the app has ended the process)");
    }

    private void act(String[] words) throws Exception {
        switch (words[0]) {
            case "click":
                touch(find(words[1]));
                break;
            // Without a third word, the field is cleared.
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "pick": {
                AdapterView<?> list = (AdapterView<?>) find(words[1]);
                int row = Integer.parseInt(words[2]);
                list.setSelection(row);
                // The row's view is the child at its offset from the first shown position; for
                // example, row 12 with row 10 shown first is child 2.
                View rowView = list.getChildAt(row - list.getFirstVisiblePosition());
                list.performItemClick(rowView, row, list.getAdapter().getItemId(row));
                break;
            }
            case "back": {
                // Back goes to the topmost dialog if one shows, otherwise to the top screen, as
                // both a down and an up event, like a real key press.
                Dialog dialog = topDialog();
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) {
                        dialog.dispatchKeyEvent(event);
                    } else {
                        top().dispatchKeyEvent(event);
                    }
                }
                break;
            }
            case "pull":
                drag(find(words[1]), true);
                break;
            case "swipe":
                drag(find(words[1]), false);
                break;
            case "tap":
                tap((MapView) find(words[1]), Integer.parseInt(words[2]));
                break;
            case "scan": {
                // The camera's next preview frame (NV21) shows the code: white, the code's dark modules black.
                Camera camera = ReflectionHelpers.getField(top(), "camera");
                Camera.Size size = camera.getParameters().getPreviewSize();
                // The code is a square 20 pixels smaller than the shorter side, leaving a 10-pixel
                // margin; a 640x480 preview gives a 460-pixel code.
                int side = Math.min(size.width, size.height) - 20;
                Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                // The text is rejoined from the two pieces left by the command split, with one
                // space between them.
                String text = words.length > 2 ? words[1] + " " + words[2] : words[1];
                BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
                // NV21 is a full-size luma plane followed by interleaved chroma at a quarter of
                // its size, so 640x480 needs 460800 bytes.
                byte[] frame = new byte[size.width * size.height * 3 / 2];
                // Luma 0xff is white and chroma 128 is neutral, so the empty frame is plain white.
                Arrays.fill(frame, (byte) 0xff);
                Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
                for (int y = 0; y < side; y++) {
                    for (int x = 0; x < side; x++) {
                        if (code.get(x, y)) {
                            // Each dark module becomes a black luma byte, shifted 10 pixels right
                            // and down to leave the margin.
                            frame[(y + 10) * size.width + x + 10] = 0;
                        }
                    }
                }
                // The frame goes to the preview callback the app set on that camera.
                shadowOf(camera).invokePreviewCallback(frame);
                break;
            }
            case "photo": {
                // The camera app answers as one does: RESULT_OK with a small picture of what it saw in "data".
                if (photoCaller == null || stack.stream().noneMatch(screen -> screen.get() == photoCaller)) {
                    throw new IllegalStateException("no camera app was started for a picture");
                }
                // A 160x120 picture, light blue with a green band across the lower 40 rows, so a
                // changed avatar is visibly different.
                Bitmap thumbnail = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(thumbnail);
                canvas.drawColor(Color.rgb(135, 190, 235));
                Paint ground = new Paint();
                ground.setColor(Color.rgb(90, 150, 70));
                canvas.drawRect(0, 80, 160, 120, ground);
                shadowOf(photoCaller).callOnActivityResult(photoRequest, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
                // Cleared, so a second photo command fails until the camera is started again.
                photoCaller = null;
                break;
            }
            case "gps": {
                LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                // A device's GPS goes on reporting where it is, so each listener gets the new position at its next
                // interval; Robolectric drops a fix that comes sooner after the last one, so time runs on to then.
                long wait = 0;
                for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    for (LocationRequest request : shadowOf(manager).getLocationRequests(provider)) {
                        // For example, a request with a 1000 ms minimum interval whose last fix
                        // was 300 ms ago makes the looper idle another 700 ms; the longest wait
                        // over all requests is used.
                        if (lastFix >= 0) {
                            wait = Math.max(wait, lastFix + request.getMinUpdateIntervalMillis() - SystemClock.elapsedRealtime());
                        }
                    }
                }
                if (wait > 0) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
                }
                // Taken after the wait, so the next gps command measures its wait from this fix.
                lastFix = SystemClock.elapsedRealtime();
                for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location location = new Location(provider);
                    location.setLatitude(Double.parseDouble(words[1]));
                    location.setLongitude(Double.parseDouble(words[2]));
                    // Both providers get the same point with 5 m accuracy and current wall and
                    // elapsed times, so listeners that check a fix's age accept it.
                    location.setAccuracy(5);
                    location.setTime(System.currentTimeMillis());
                    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(manager).simulateLocation(location);
                }
                break;
            }
            case "broadcast": {
                // The extras as the sender's: KEY=VALUE a string, KEY[]=VALUE its UTF-8 bytes (the push service's content).
                Intent intent = new Intent(words[1]);
                // The split breaks only before a KEY= or KEY[]= word, so values may hold spaces;
                // "a=x y b=z" gives a as "x y" and b as "z".
                for (String extra : words.length > 2 ? words[2].split("\\s+(?=[\\w.]+(\\[\\])?=)") : new String[0]) {
                    // The key is the text before the first '='; later '=' signs stay in the value.
                    // An extra without '=' makes substring throw, which the command loop prints.
                    String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(key.length() + 1);
                    // A trailing [] is stripped from the key, and the value is sent as its UTF-8
                    // bytes under the bare key.
                    if (key.endsWith("[]")) {
                        intent.putExtra(key.substring(0, key.length() - 2), value.getBytes("UTF-8"));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
                app.sendBroadcast(intent);
                break;
            }
            case "notification": {
                // A tap in the notification shade: the content intent is sent, an auto-cancel notification goes.
                StatusBarNotification shown = notifications()[Integer.parseInt(words[1])];
                shown.getNotification().contentIntent.send();
                if ((shown.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(shown.getTag(), shown.getId());
                }
                break;
            }
            // Any other word only prints the list of commands.
            default:
                System.out.println("! actions: click ID, type ID TEXT, pick ID ROW, back, pull ID, swipe ID, tap ID N, scan TEXT,"
                        + " photo, gps LAT LON, broadcast ACTION [KEY=VALUE ...], notification N, quit");
        }
    }

    /**
     * A finger's tap at the centre of the view (DOWN, UP), given to the window that holds it, so that Android's touch
     * handling decides which view takes it. A view scrolled out of sight is first scrolled in, as a user would.
     */
    private static void touch(View view) {
        // Immediate, so any scroll is done before the view's position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates; a 100x40 view at (20, 300) is touched at (70, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            // Dispatched from the root, so Android's own routing picks the view that takes the
            // touch.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger's drag on the view, as it reads one (DOWN, MOVEs, UP): down the screen from the top, or a page leftwards. */
    private void drag(View view, boolean down) {
        // The pull length comes from the whole window's height, while the swipe width is the
        // view's own.
        int width = view.getWidth(), height = top().getWindow().getDecorView().getHeight();
        long start = SystemClock.uptimeMillis();
        // Twelve events: DOWN at step 0, MOVEs at steps 1 to 10, and UP at step 11 at the last
        // position, 20 ms apart.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 11 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float done = Math.min(i, 10) / 10f;
            // A pull runs down the middle from y = 10 to 10 pixels above the bottom; a swipe runs
            // from 90% to 10% of the width at mid height, so 360 pixels goes from 324 to 36.
            float x = down ? width / 2f : width * (0.9f - 0.8f * done), y = down ? 10 + (height - 20) * done : view.getHeight() / 2f;
            MotionEvent event = MotionEvent.obtain(start, start + 20 * i, action, x, y, 0);
            // Given straight to the view, so the coordinates are in its own frame.
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Taps the Nth item that the map shows (from 0, across its overlays, as the dump lists them) through the overlay's onTap. */
    private static void tap(MapView map, int n) throws Exception {
        // The count comes from the overlay's private items list, since it is needed to step across
        // overlays.
        Field items = ItemizedOverlay.class.getDeclaredField("items");
        items.setAccessible(true);
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof ItemizedOverlay) {
                int count = ((List<?>) items.get(overlay)).size();
                if (n < count) {
                    ReflectionHelpers.callInstanceMethod(overlay, "onTap", ClassParameter.from(int.class, n));
                    return;
                }
                // Only itemized overlays count; with overlays of 3 and 5 items, n = 4 becomes item
                // 1 of the second.
                n -= count;
            }
        }
        throw new IllegalArgumentException("the map shows no such item");
    }

    /** Runs the main looper for the real time that has passed, then follows what the app started. */
    private void tick() {
        long now = System.currentTimeMillis();
        try {
            // At least 1 ms, so a wall clock that stands still or steps back never gives a zero or
            // negative duration.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - clock)));
        } catch (RuntimeException e) {
            // An exception from app code that the looper ran is printed, and the session
            // continues.
            System.out.println("! the app threw: " + e);
        }
        clock = now;
        // Follows after the looper has run, so screens and services started by those tasks are
        // picked up in the same tick.
        follow();
    }

    /** Lets the app's threads answer: about a second, longer while the screen still changes. */
    private void settle() throws InterruptedException {
        // Up to 60 steps of 50 ms; every tenth step compares the dump with the previous check, so
        // the earliest return is after 20 steps, about one second, and the latest after about
        // three.
        String keys = null;
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            tick();
            if (i % 10 == 9) {
                String now = screen(true);
                if (now.equals(keys)) {
                    return;
                }
                keys = now;
            }
        }
    }

    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            // An intent with no component, or with a class the app does not have, throws here and
            // counts as started outside the app.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("(started outside the app: " + intent + ")");
            // Only a camera capture started for a result is remembered, for the photo command.
            if (requestCode >= 0 && MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                photoCaller = top();
                photoRequest = requestCode;
            }
            return;
        }
        // As on a device, the old top screen pauses before the new one starts and stops after it
        // is up.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        try {
            // setup() runs the new screen through create, start and resume and makes it visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).stop();
            }
            stack.add(controller);
            // Added at the same index as the controller, which follow() relies on when removing
            // both.
            requestCodes.add(requestCode);
        } catch (RuntimeException e) {
            System.out.println("! " + type.getSimpleName() + " failed to start: " + e);
            e.printStackTrace(System.out);
            // On failure the paused screen is resumed, so the stack is as it was before.
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).resume();
            }
        }
    }

    /** Follows started and finished activities (results go back to their callers) and services. */
    private void follow() {
        // Walks from the top down, so removing entry i leaves the indexes still to visit
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing()) {
                continue;
            }
            // Only a finished top screen hands over to the one below it; a finished lower screen
            // is just destroyed.
            boolean wasTop = i == stack.size() - 1;
            ActivityController<? extends Activity> controller = stack.remove(i);
            int requestCode = requestCodes.remove(i);
            controller.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> caller = stack.get(stack.size() - 1);
                // The caller restarts, gets the result, then resumes, the order Android uses, so
                // onActivityResult runs before onResume.
                caller.restart();
                // A request code of -1 means no result is delivered.
                if (requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(caller.get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
                }
                caller.resume();
            }
        }
        if (stack.isEmpty()) {
            return;
        }
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            // The matching entry in the application's started list is dropped as well, so
            // lastWords does not report it again.
            shadowOf(app).getNextStartedActivity();
            open(started.intent, started.requestCode);
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent() == null) {
                continue; // a bind by action: the speech engine above
            }
            try {
                // Each start sends the intent to onStartCommand, creating the service only the
                // first time; flags are 0 and the start id is 1.
                ServiceController<? extends Service> controller = services.get(String.valueOf(service.getComponent()));
                if (controller == null) {
                    Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                    controller = Robolectric.buildService(type, service).create();
                    services.put(String.valueOf(service.getComponent()), controller);
                }
                controller.withIntent(service).startCommand(0, 1);
            } catch (Exception e) {
                System.out.println("! service " + service + ": " + e);
            }
        }
        // A stopped service is destroyed and forgotten, so a later start creates a new one.
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = services.remove(String.valueOf(service.getComponent()));
            if (controller != null) {
                controller.destroy();
            }
        }
    }

    // Requires a non-empty stack; callers check isEmpty first.
    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The screen that a context belongs to, or null (the application's or a service's). */
    private static Activity owner(Context context) {
        // Unwraps ContextWrapper layers, such as the themed wrapper a dialog's context adds around
        // its activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The popup windows shown over the top screen: its own, while they show and it is on top. */
    private List<View> popups() {
        List<View> shown = new ArrayList<>();
        // Reads WindowManagerGlobal's private list of root views, since popup windows are listed
        // nowhere else.
        for (View window : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            // Popup roots are classes nested in PopupWindow, whose names start with PopupWindow's
            // name, which tells them apart from screen and dialog windows.
            if (window.getClass().getName().startsWith(PopupWindow.class.getName()) && window.isShown() && owner(window.getContext()) == top()) {
                shown.add(window);
            }
        }
        return shown;
    }

    /** The dialogs shown over the top screen: a screen's dialogs go with it, one below is hidden (not one of a service). */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Activity owner = owner(dialog.getContext());
            // The shown list may hold a dialog more than once, hence the contains check; dialogs
            // owned by no screen count over any top screen.
            if (dialog.isShowing() && !shown.contains(dialog) && (owner == top() || owner == null)) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    // The last dialog listed is taken as the topmost, the one that back and the newest-first
    // search go to.
    private Dialog topDialog() {
        List<Dialog> shown = dialogs();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The view with this id name: in the shown dialogs first (latest first), then the popups, the screen, then list rows further down. */
    private View find(String name) {
        List<View> windows = new ArrayList<>();
        // Windows are listed screen, popups, dialogs, and searched from the end, so the latest
        // dialog is searched first.
        windows.add(top().getWindow().getDecorView());
        windows.addAll(popups());
        for (Dialog dialog : dialogs()) {
            windows.add(dialog.getWindow().getDecorView());
        }
        View view = null;
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = find(windows.get(i), name);
        }
        // A second pass, only when nothing shown matched, scrolls lists to find rows further down.
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = scrollTo(windows.get(i), name);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on the screen");
        }
        return view;
    }

    /** A row further down a list, as a user finds it: the list scrolls on until the view shows, else back to where it was. */
    private View scrollTo(View view, String name) {
        // Hidden subtrees are skipped, as a user cannot see into them.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            int first = list.getFirstVisiblePosition();
            // Rows past the last shown one are brought in one at a time, with 20 ms of looper time
            // each so the list lays them out before it is searched.
            for (int row = list.getLastVisiblePosition() + 1; row < list.getCount(); row++) {
                list.setSelection(row);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                View found = find(list, name);
                if (found != null) {
                    return found;
                }
            }
            // With no match, the list returns to where it was, so a failed search does not move
            // the screen.
            list.setSelection(first);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollTo(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View find(View view, String name) {
        // A depth-first search over visible views where the first match wins, so a repeated id
        // name resolves to the earliest in the tree.
        if (!view.isShown()) {
            return null;
        }
        if (name.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The resource entry name of the view's id; views with no id, or an id that resources do not
    // name, return null.
    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void print() {
        System.out.print(screen(true));
        // The key is taken right after printing, so the idle loop compares with what was printed.
        lastKeys = screen(false);
        news();
    }

    /** What the app toasted, texted, said and posted since last time. */
    private void news() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The text is read from the toast's shadow.
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            System.out.println("toast: " + text);
        }
        for (Map.Entry<String, String> sms : texted().entrySet()) {
            // put returns the code seen before for that phone, so a code prints when it is new or
            // has changed.
            if (!sms.getValue().equals(smsSeen.put(sms.getKey(), sms.getValue()))) {
                System.out.println("sms to " + sms.getKey() + ": " + sms.getValue());
            }
        }
        List<String> spoken = spoken();
        for (; spokenSeen < spoken.size(); spokenSeen++) {
            System.out.println("spoken: " + spoken.get(spokenSeen));
        }
        StatusBarNotification[] posted = notifications();
        // The index printed is the one the notification command takes.
        for (int i = 0; i < posted.length; i++) {
            Notification notification = posted[i].getNotification();
            if (!notificationsSeen.contains(notification)) {
                notificationsSeen.add(notification);
                System.out.println("notification " + i + ": " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    private StatusBarNotification[] notifications() {
        return ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    private Map<String, String> texted() {
        synchronized (TaxiServer.class) {
            // Copied while holding the TaxiServer class lock, so news() and screen() work on a
            // snapshot of the codes.
            return new HashMap<>(ReflectionHelpers.<Map<String, String>>getStaticField(TaxiServer.class, "smsCodes"));
        }
    }

    // Only the most recent TextToSpeech instance is read; with none yet, nothing has been spoken.
    private List<String> spoken() {
        return ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? new ArrayList<String>()
                : shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    /** The screen as text; without the texts it tells whether the screen changed. */
    private String screen(boolean texts) {
        StringBuilder out = new StringBuilder();
        // With no screen open, the dump is empty, which the run loop prints as nothing.
        if (stack.isEmpty()) {
            return "";
        }
        out.append("=== ").append(top().getClass().getSimpleName()).append('\n');
        dump(top().getWindow().getDecorView(), texts, out);
        for (View popup : popups()) {
            out.append("--- popup\n");
            dump(popup, texts, out);
        }
        for (Dialog dialog : dialogs()) {
            out.append("--- dialog\n");
            dump(dialog.getWindow().getDecorView(), texts, out);
        }
        if (!texts) {
            // The key adds the toast and speech counts, the texted codes and each notification's
            // identity, so new ones count as a change even when the views are the same.
            out.append(shadowOf(app).getShownToasts().size()).append(' ').append(spoken().size()).append(' ').append(texted());
            for (StatusBarNotification posted : notifications()) {
                out.append(' ').append(System.identityHashCode(posted.getNotification()));
            }
        }
        return out.toString();
    }

    private void dump(View view, boolean texts, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        // The id name with its state, such as "uc_save (disabled)"; views without an id have only
        // the state.
        String label = ((id == null ? "" : id) + (view.isEnabled() ? "" : " (disabled)")
                + (view.isSelected() ? " (selected)" : "")).trim();
        if (view instanceof MapView) {
            GeoPoint centre = ((MapView) view).getMapCenter();
            // Map centres are stored in millionths of a degree, so 39915000 prints as 39.915.
            out.append("  ").append(head(label, "[map]")).append(texts ? ": centre " + centre.getLatitudeE6() / 1e6 + ","
                    + centre.getLongitudeE6() / 1e6 + "; " + view.getContentDescription() : "").append('\n');
        }
        // Lists show their row count and, with texts, only the rows laid out now, numbered by
        // adapter position; returning keeps their children from being dumped again.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
            out.append("  ").append(head(label, "[list, " + count + " rows]")).append('\n');
            for (int i = 0; i < list.getChildCount() && texts; i++) {
                StringBuilder row = new StringBuilder();
                rowText(list.getChildAt(i), row);
                out.append("    [").append(list.getFirstVisiblePosition() + i).append("]").append(row).append('\n');
            }
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Edits, checkboxes with their state, and clickable texts get a kind; other texts have
            // none.
            String kind = view instanceof EditText ? "[edit]" : view instanceof CompoundButton
                    ? (((CompoundButton) view).isChecked() ? "[x]" : "[ ]") : view.hasOnClickListeners() ? "[button]" : "";
            String text = textView.getText().toString();
            // An empty edit shows its hint in parentheses.
            if (view instanceof EditText && text.isEmpty() && textView.getHint() != null) {
                text = "(" + textView.getHint() + ")";
            }
            // Texts with neither an id nor any text are left out.
            if (id != null || !text.isEmpty()) {
                String head = head(label, kind);
                // Without texts, only the head goes into the key, so typing into a field does not
                // count as the screen changing.
                out.append("  ").append(head).append(texts ? head.isEmpty() ? text : ": " + text : "").append('\n');
            }
        } else if (view instanceof ViewGroup) {
            // A clickable group with an id is shown as a button, and its children are still
            // listed.
            if (id != null && view.hasOnClickListeners()) {
                out.append("  ").append(head(label, "[button]")).append('\n');
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), texts, out);
            }
        } else if (id != null) {
            out.append("  ").append(head(label, view.hasOnClickListeners() ? "[button]" : "[" + view.getClass().getSimpleName() + "]")).append('\n');
        }
    }

    private static String head(String label, String kind) {
        // Trimming drops the joining space when either part is empty, so a bare edit prints
        // "[edit]".
        return (label + " " + kind).trim();
    }

    private void rowText(View view, StringBuilder row) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Each visible text in the row is appended after a space, with its selected state,
            // such as " Beijing (selected)".
            row.append(text.length() > 0 ? " " + text : "").append(view.isSelected() ? " (selected)" : "");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rowText(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }

    /** The device's traffic counter: the app's only peer, the server replacement, counts the bytes it sent the app. */
    @Implements(TrafficStats.class)
    public static class Traffic {
        @Implementation
        protected static long getUidRxBytes(int uid) {
            // Other uids get UNSUPPORTED, as Android reports for a uid it does not count.
            return uid == RuntimeEnvironment.getApplication().getApplicationInfo().uid ? TaxiServer.bytesSent() : TrafficStats.UNSUPPORTED;
        }
    }
}
