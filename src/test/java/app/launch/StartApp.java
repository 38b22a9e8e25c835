package app.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.activity.ActivityStack;
import app.api.ApiFacade;
import app.browse.WebBrowseActivity;
import app.core.ComponentManager;
import app.language.LanguageSelectActivity;
import app.language.LoginActivity;
import app.main2.MainActivity;
import app.session.AccountManager;
import app.main.ViewModelFactory;
import app.remote.call.CallApiRepository;

import server.StandInServer;

/**
 * The app's start on this machine (README, "Start the app"), run with
 * {@code mvn -B -ntp test -Dtest=StartApp [-Dsteps=FILE]}. It is the host's part only, what Android
 * does around the app: it starts the stand-in server, installs the app with the permissions that
 * its manifest asks for granted, boots the Application (Robolectric does, from the manifest) and
 * opens the launcher activity, then starts, resumes and ends the activities that the app itself
 * starts and finishes. A step file drives it, one step a line ({@code tap ID|TEXT},
 * {@code type ID TEXT}, {@code back}, {@code wait SECONDS}, {@code shot FILE.png}, {@code #} a
 * comment); after each step it prints the current activity and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    final Application app = RuntimeEnvironment.getApplication();
    final List<Screen> screens = new ArrayList<>();
    String lastToast;

    /** One started activity and how it was started. */
    static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode;
        Screen caller;
    }

    @Test
    public void start() throws Exception {
        launch();
        String steps = System.getProperty("steps");
        for (String line : steps == null ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(steps))) {
            line = line.replaceAll("(^|\\s)#.*", "").trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            step(line);
            print();
        }
    }

    /** Installs and opens the app as its launcher icon would, and runs until it settles. */
    public void launch() throws Exception {
        serve();
        openFromLauncher();
    }

    /** Opens the app from its launcher icon, its permissions granted, on the server that AppConfig names. */
    void openFromLauncher() throws Exception {
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked == null ? new String[0] : asked);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent, -1, null);
        settle(3000);
        print();
    }

    /**
     * For tests: clears what a new process starts without (the activity stack, the account), launches,
     * and logs in as a new visitor the way a user does, up to MainActivity.
     */
    public static StartApp toMain() throws Exception {
        ActivityStack.getActivities().clear();
        AccountManager.instance = null;
        StartApp host = new StartApp();
        host.launch();
        if (host.current() instanceof LoginActivity) {
            if (!host.find("ivAgree").isSelected()) host.step("tap ivAgree");
            host.step("tap btnVisitor");
        }
        for (int i = 0; i < 50 && !(host.current() instanceof LanguageSelectActivity || host.current() instanceof MainActivity); i++) {
            host.settle(100);
        }
        if (host.current() instanceof LanguageSelectActivity) {
            host.settle(1000);
            host.step("tap en");
            host.step("tap titleText_a7");
        }
        host.settle(1000);
        host.closePopups();
        if (!host.until(MainActivity.class, 5000)) throw new AssertionError("not on the main screen: " + host.current());
        host.settle(1000);
        return host;
    }

    /** For tests: closes the server's pop-ups (web pages) that a device's first visit opens over the main screen, as the user does, for 2 s. */
    public void closePopups() throws Exception {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            if (current() instanceof WebBrowseActivity) current().finish();
            settle(100);
        }
    }

    /** For tests: ends the app's activities as a user closing it does. */
    public void close() throws Exception {
        while (current() != null) {
            current().finish();
            settle(100);
        }
    }

    /** Starts the stand-in server, which points AppConfig.baseUrl at itself. */
    public void serve() throws Exception {
        StandInServer.start();
        // The app reads AppConfig.baseUrl when it first builds its HTTP client: drop one built for another address.
        ComponentManager.instance = null;
        CallApiRepository.instance = null;
        ApiFacade.instance = null;
        ViewModelFactory.instance = null;
    }

    public void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap": click(find(line.substring(4).trim())); break;
            case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "back": back(); break;
            case "wait": settle((long) (Double.parseDouble(w[1]) * 1000)); return;
            case "shot": shot(w[1]); return;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(1500);
    }

    public Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    /** Runs the main thread in step with the clock for ms, following the activities the app starts and finishes. */
    public void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until an activity of the given class is on top, or ms pass; true if it is. */
    public boolean until(Class<? extends Activity> type, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!type.isInstance(current()) && System.currentTimeMillis() < end) {
            settle(100);
        }
        return type.isInstance(current());
    }

    void follow() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult s; (s = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.add(0, s);
        }
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult s : started) {
            open(s.intent, s.requestCode, screens.isEmpty() ? null : screens.get(screens.size() - 1));
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen screen = screens.get(i);
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) continue;
            boolean top = i == screens.size() - 1;
            screens.remove(i);
            if (top) screen.controller.pause();
            Screen below = top && !screens.isEmpty() ? screens.get(screens.size() - 1) : null;
            if (below != null) below.controller.restart();
            if (screen.requestCode >= 0 && screens.contains(screen.caller)) {
                shadowOf(screen.caller.controller.get()).receiveResult(screen.intent,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (below != null) below.controller.resume();
            screen.controller.stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent, int requestCode, Screen caller) {
        ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
        if (info == null || !info.packageName.equals(app.getPackageName())) {
            System.out.println("(leaves the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(info.name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean single = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = screens.size() - 1; single && i >= 0; i--) {
            if (type.isInstance(screens.get(i).controller.get())) {
                for (int j = screens.size() - 1; j > i; j--) screens.get(j).controller.get().finish();
                follow();
                screens.get(i).controller.pause().newIntent(intent).resume();
                return;
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : screens) s.controller.get().finish();
            follow();
        }
        Screen below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) below.controller.pause();
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requestCode = requestCode;
        screen.caller = caller;
        screen.controller = Robolectric.buildActivity(type, intent);
        if (requestCode >= 0 && caller != null) {
            // Started for a result: Android tells the activity who called it.
            shadowOf(screen.controller.get()).setCallingActivity(caller.controller.get().getComponentName());
        }
        screens.add(screen);
        screen.controller.setup();
        if (below != null && !below.controller.get().isFinishing()) below.controller.stop();
    }

    /** The windows on screen, bottom first: the top activity's and the dialogs it shows. */
    List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (current() != null) roots.add(current().getWindow().getDecorView());
        for (Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        return roots;
    }

    /** The shown dialogs, bottom first, of the top activity: one whose activity another covers is hidden with it. */
    List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            if (dialog.isShowing() && dialog.getWindow() != null && (owner == current() || !(owner instanceof Activity))) shown.add(dialog);
        }
        return shown;
    }

    /** A shown view by id name, else by its text (whole, then part); of several, one that a finger can reach. */
    public View find(String key) {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        List<View> views = new ArrayList<>();
        for (View root : windows()) collect(root, views);
        Collections.reverse(views);
        List<List<View>> matches = new ArrayList<>();
        for (int rule = 0; rule < 3; rule++) matches.add(new ArrayList<>());
        for (View v : views) {
            String text = text(v);
            if (id != 0 && v.getId() == id) matches.get(0).add(v);
            else if (text != null && text.trim().equalsIgnoreCase(key)) matches.get(1).add(v);
            else if (text != null && text.toLowerCase().contains(key.toLowerCase())) matches.get(2).add(v);
        }
        for (List<View> match : matches) {
            for (View v : match) if (unreachable(v) == null) return v;
            if (!match.isEmpty()) return match.get(0);
        }
        throw new IllegalArgumentException("no view shown with id or text: " + key);
    }

    static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Why a finger can't tap the view (hidden, no size, outside its window, under another control), or null if it can. */
    static String unreachable(View view) {
        if (!view.isShown()) return "not shown";
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return "no size (" + view.getWidth() + "x" + view.getHeight() + ")";
        if (!view.getGlobalVisibleRect(new Rect())) return "outside its window";
        View target = clickable(view);
        View hit = reached(view);
        if (hit == null || (target.isClickable() && hit != target)) return "under " + name(hit) + " at its centre";
        return null;
    }

    /** The control that a finger's tap at the centre of the view's visible part reaches: its own, or for a word laid over one, that one. */
    static View reached(View view) {
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        return hit(view.getRootView(), seen.exactCenterX(), seen.exactCenterY());
    }

    /** The view a tap goes to: the view, or the nearest ancestor that takes clicks. */
    static View clickable(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v.isClickable() ? v : view;
    }

    /** The view that a touch at (x, y) of the view reaches, as Android hands it on: the topmost child first, the clickable one. */
    static View hit(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) children.add(0, group.getChildAt(i));
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() != View.VISIBLE || cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) continue;
                View hit = hit(child, cx, cy);
                if (hit != null) return hit;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** The text a view shows: a TextView's, or that of a view that draws its own text and tells it by getText() (a tab title); else null. */
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        try {
            Object text = view.getClass().getMethod("getText").invoke(view);
            return text instanceof CharSequence ? text.toString() : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static String name(View view) {
        if (view == null) return "nothing that takes taps";
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        return text(view) != null ? name + " \"" + text(view) + "\"" : name;
    }

    /** Taps the view as a finger does: only one that is shown, sized, inside its window and on top; a disabled one does nothing. */
    public static void click(View view) {
        String why = unreachable(view);
        if (why != null) throw new IllegalStateException("can't tap " + name(view) + ": " + why);
        View v = reached(view);
        if (v.isEnabled()) v.performClick();
    }

    /** Sends the back key, down then up, to the top window: the last shown dialog, else the activity. */
    void back() {
        Window.Callback target = current();
        for (Dialog dialog : dialogs()) target = dialog;
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Prints the current activity and the texts its windows show (with the id of each view that has one). */
    public void print() {
        Activity activity = current();
        System.out.println("== " + (activity == null ? "(no activity)" : activity.getClass().getName()));
        List<View> views = new ArrayList<>();
        for (View root : windows()) collect(root, views);
        for (View v : views) {
            String text = text(v);
            if (text == null || !v.getGlobalVisibleRect(new Rect())) continue;
            if (text.isEmpty() && v instanceof TextView && ((TextView) v).getHint() != null) text = ((TextView) v).getHint().toString();
            if (text.isEmpty()) continue;
            String name = v.getId() > 0 ? " #" + app.getResources().getResourceEntryName(v.getId()) : "";
            System.out.println("   " + text.toString().replace('\n', ' ') + name);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("   (toast) " + toast);
        lastToast = toast;
    }

    /** Saves the screen (the activity, then its dialogs where their gravity puts them) as a PNG. */
    void shot(String file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            int save = canvas.save();
            int gravity = window.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) window.getLayoutParams()).gravity : 0;
            Rect place = new Rect();
            Gravity.apply(gravity == 0 ? Gravity.CENTER : gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), place);
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + file + ")");
    }
}
