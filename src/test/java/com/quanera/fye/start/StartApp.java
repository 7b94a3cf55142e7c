/*
 * Runs the app from its launch intent as a step-by-step tool and prints what is on screen, instead
 * of asserting anything. The test keeps its own stack of activity controllers. settle() advances
 * the main looper, opens every in-app activity the app starts, and tears down and resumes screens
 * as they finish. Each step of fye.start.click is then resolved against the shown dialogs, latest
 * first, and then the top screen. A step either types into a field found by id name or taps a view
 * found by id name or exact text, and the screen is printed after each step.
 */
package com.quanera.fye.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quanera.fye.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way the launcher does (the manifest's launcher activity, in BaseApplication)
 * and prints the screen it reaches with its visible texts. -Dfye.start.click=同意,我的 taps the
 * views (or list rows) with these texts in turn, printing the screen after each; a step
 * @m_choice_iv taps the view with that id name, and m_phone_et=13800001111 types into the field
 * with that id name. It starts the backend replacement unless -Dfye.api.url names one. Not part of
 * the test suite: run it with  mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The open screens in start order; the last one is the top screen that print() and the lookups
     * use.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // An external backend named by fye.api.url is used as it is; otherwise the local
        // replacement starts and is stopped at the end.
        boolean ownBackend = System.getProperty("fye.api.url") == null;
        if (ownBackend) {
            LoopbackServers.start();
        } else {
            TestSupport.routeOthersAway();
        }
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        print();
        for (String step : System.getProperty("fye.start.click", "").split(",")) {
            if (!step.isEmpty()) {
                // Example: "m_phone_et=13800001111" has '=' at index 10, so it is read by id as
                // "m_phone_et" and "13800001111" is typed. "@m_choice_iv" is read by id as
                // "m_choice_iv", and "同意" is looked for as text.
                int equals = step.indexOf('=');
                boolean byId = equals > 0 || step.startsWith("@");
                String name = equals > 0 ? step.substring(0, equals) : step.substring(byId ? 1 : 0);
                View view = byId ? findById(name) : find(name);
                if (view == null) {
                    System.out.println("  no visible view " + (byId ? "has the id " : "shows ") + "\"" + name + "\"");
                    // A step that finds nothing ends the run, so the later steps never act on a
                    // screen they were not meant for.
                    break;
                }
                if (equals > 0) {
                    System.out.println("type: " + step);
                    ((TextView) view).setText(step.substring(equals + 1));
                } else {
                    System.out.println("tap: " + step);
                    tap(view);
                }
                settle();
                print();
            }
        }
        if (ownBackend) {
            TestSupport.stopServers();
        }
    }

    private void open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            // The current top is paused and stopped before the new screen is set up, following the
            // order of the activity lifecycle.
            top().pause().stop();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private ActivityController<? extends Activity> top() {
        return screens.get(screens.size() - 1);
    }

    /** Lets the app run for a few seconds of its clock, following the screens it opens and closes. */
    private void settle() throws Exception {
        // Twenty rounds of 250 ms give five seconds of app clock. The short real sleep in each
        // round lets work on other threads post its results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
            Intent next;
            // Drains every intent started since the last round. Only this package's screens are
            // opened; others are only printed.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
                } else {
                    System.out.println("opens outside the app: " + next);
                }
            }
            // Walking from the top down keeps the indices still to be visited valid after a
            // removal.
            for (int k = screens.size() - 1; k >= 0; k--) {
                if (screens.get(k).get().isFinishing()) {
                    boolean wasTop = k == screens.size() - 1;
                    ActivityController<? extends Activity> done = screens.remove(k);
                    // Only the top screen is running and needs pausing and stopping first, and
                    // only its removal brings the screen below back through restart and resume.
                    if (wasTop) {
                        done.pause().stop();
                    }
                    done.destroy();
                    if (wasTop && !screens.isEmpty()) {
                        top().restart().resume();
                    }
                }
            }
        }
    }

    private void print() {
        if (screens.isEmpty()) {
            System.out.println("screen: none (the app has finished)");
            return;
        }
        System.out.println("screen: " + top().get().getClass().getName());
        for (String text : texts(top().get().getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("  text: " + text);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog: " + dialog.getClass().getName());
                for (String text : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                    System.out.println("  text: " + text);
                }
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static List<String> texts(View view, List<String> out) {
        // A hidden or off-screen view is skipped together with everything under it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The windows to look in: the shown dialogs, the latest first, then the screen. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Inserting each showing dialog at the front reverses the order getShownDialogs
                // returns, and the screen is added last.
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        if (!screens.isEmpty()) {
            roots.add(top().get().getWindow().getDecorView());
        }
        return roots;
    }

    /** The visible view with this id name, in a shown dialog first, then on the screen. */
    private View findById(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View root : roots()) {
            // getIdentifier returns 0 for an unknown name, so an unknown name matches nothing
            // instead of some view.
            View found = id == 0 ? null : root.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The view showing the text, in a shown dialog first, then on the screen. */
    private View find(String text) {
        for (View root : roots()) {
            View found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view: the nearest view holding it that takes clicks, or the list row it is in. */
    private static void tap(View view) {
        // Climbs from the found view to the nearest ancestor with a click listener. If a list
        // holds the view first, the row is item-clicked at its position instead.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        // Reached when the view or an ancestor has a click listener, or when the climb hits the
        // top without one; the top view is then clicked.
        view.performClick();
    }

    /**
     * Depth-first over visible views only, returning the first TextView whose whole text equals
     * the text given.
     */
    private static View find(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
