package com.torterex.kewuyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.FieldEditActivity;

import butterknife.internal.DebouncingOnClickListener;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.network.Volley;
import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import kwyserver.ShopServer;

/**
 * Runs the app's jobs as a user would: the server stand-in is up with a fresh store, answers arrive
 * on the main looper, and each started screen is created from the intent the app sent.
 */
public final class AppTestSupport {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    /** The screens created and not yet destroyed (settle waits for their refreshing lists). */
    private static final List<Activity> screens = new ArrayList<>();

    private AppTestSupport() {
    }

    /**
     * A fresh server store and no stored login. ButterKnife's click handlers share one static
     * switch that a tap turns off until the looper runs again; a test that ended right after a tap
     * leaves it off, so it is turned back on here.
     */
    public static void freshStart() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Set<?> requests = requests();
            synchronized (requests) {
                requests.clear(); // an earlier test's answers went to a looper that is reset
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShopServer.stop();
        ShopServer.start();
        AccountUtils.getInstance().logout();
        screens.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                screens.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }
        });
    }

    /**
     * Runs the main looper, letting the app's clock move on, until the condition holds (answers
     * from the server take a moment, and screens post delayed work).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            pause();
        }
        throw new AssertionError("timed out waiting");
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Moves the clock 50 ms on and runs what is due then. The pull-to-refresh header re-posts
     * its scroller without end while a refresh runs, so a bounded number of tasks run per step.
     */
    public static void step() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /**
     * Lets app time pass until nothing is due for half a second (running animations, such as a
     * pull-to-refresh header going back, have ended), so that Robolectric's own idling, which
     * can't move the clock, finds no animation to spin on. It also waits while a server's answer
     * is on its way, as a slow machine may take longer over it than those half seconds.
     */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while ((quiet < 10 || refreshing() || loading()) && System.currentTimeMillis() < end) {
            if (quiet >= 10) {
                pause(); // an answer is on its way: let real time pass, not only app time
            }
            step();
            quiet = looper.isIdle() ? quiet + 1 : 0;
        }
    }

    /** Whether the app's Volley queue holds a request whose answer hasn't been handed back yet. */
    private static boolean loading() {
        try {
            Set<?> requests = requests();
            synchronized (requests) {
                return !requests.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Set<?> requests() throws ReflectiveOperationException {
        Field queue = Volley.class.getDeclaredField("mRequestQueue");
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        queue.setAccessible(true);
        current.setAccessible(true);
        return (Set<?>) current.get(queue.get(Volley.getInstance(RuntimeEnvironment.getApplication())));
    }

    /**
     * Whether a pull-to-refresh list of a screen still waits for its answer or its header is still
     * on its way back (a refresh asked for then is dropped): that way back must run while this
     * clock moves, not inside Robolectric's idling.
     */
    private static boolean refreshing() {
        for (Activity screen : new ArrayList<>(screens)) {
            if (screen.getWindow() != null && refreshing(screen.getWindow().getDecorView())) {
                return true;
            }
        }
        return false;
    }

    private static boolean refreshing(View view) {
        if (view instanceof PtrFrameLayout && (((PtrFrameLayout) view).isRefreshing()
                || ((PtrFrameLayout) view).getContentView().getTop() != 0)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (refreshing(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Waits until the app starts a screen (a server's answer, handed back on another thread, may
     * start it), then creates it and shows it.
     */
    public static <T extends Activity> T next(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app starts a screen, then creates it (as next does). */
    public static <T extends Activity> T waitForNext(Class<T> type) {
        return next(type);
    }

    /** Logs the seeded merchant in through the launcher and returns the main screen. */
    public static MainActivity loggedInMain() {
        freshStart();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = waitForNext(MainActivity.class);
        settle();
        return main;
    }

    /** Taps the visible view showing this text (or its clickable parent), waiting until it shows. */
    public static void clickText(Activity activity, String text) {
        final View[] found = new View[1];
        waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null
                || scrollLists(activity.getWindow().getDecorView()));
        clickable(found[0]).performClick();
        step();
    }

    /** Types the value into the field editor that the row opens, and hands its result back. */
    public static void editField(Activity activity, int row, String value) {
        activity.findViewById(row).performClick();
        FieldEditActivity field = next(FieldEditActivity.class);
        ((EditText) field.findViewById(R.id.editText)).setText(value);
        shadowOf(field).clickMenuItem(R.id.complete);
        settle();
        shadowOf(activity).receiveResult(field.getIntent(), shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        settle();
    }

    /** The view itself when it takes taps, else its nearest parent that does. */
    public static View clickable(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Scrolls the lists of a screen a little down, as a finger would to find a row; never true. */
    private static boolean scrollLists(View view) {
        if (view instanceof android.support.v7.widget.RecyclerView && view.getVisibility() == View.VISIBLE) {
            view.scrollBy(0, 200);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollLists(group.getChildAt(i));
            }
        }
        return false;
    }

    /** The visible view showing this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Opens an item of the More tab's grid (its link goes through the router) and returns its screen. */
    public static <T extends Activity> T openFromMore(MainActivity main, String item, Class<T> type) {
        clickText(main, "更多");
        clickText(main, item);
        return waitForNext(type);
    }

    /** Every visible text of a screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
