package com.ixsario.housekeeping;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.example.weight.loadimage.LoadingDialog;
import com.ixsario.housekeeping.entity.AddressEntity;
import com.ixsario.housekeeping.utils.MD5Utils;
import com.ixsario.housekeeping.utils.PreUtils;

import org.junit.Before;
import org.simple.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.State;

/** What every job test uses: the backend, the main looper, the screens' views and toasts. */
@RunWith(JobRunner.class)
public abstract class JobTest {

    /**
     * Each test starts as a new app process would: the event bus keeps its subscribers in a static
     * list, so screens of earlier tests would still get events.
     */
    @Before
    public void freshProcess() throws Exception {
        java.lang.reflect.Field subscriptions = EventBus.class.getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        ((java.util.List<?>) subscriptions.get(EventBus.getDefault())).clear();
        clicksEnabled();
    }

    protected static BackendServer backend() {
        return JobRunner.backend();
    }

    /** Runs what is due on the main looper (clicks, posted events, HTTP callbacks). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        clicksEnabled();
    }

    /**
     * ButterKnife re-enables bound clicks with a post to the clicked view, which runs on the next
     * pass of the looper only if the view is attached; list rows the tests click are often not.
     */
    private static void clicksEnabled() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the screens' timers run: the clock moves on by this many milliseconds. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Lets replies from the worker threads arrive until the condition holds (or 10 s pass). */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (condition.call()) return;
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /** Waits until the screens' requests are answered: no loading dialog shows. */
    protected static void waitForReplies() {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDialog && d.isShowing()) return false;
            return true;
        });
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** A member registered with the password 123456, logged in on the app. */
    protected static State.Member member() {
        State.Member m = backend().state().newMember(JobRunner.newPhone(), MD5Utils.MD5("123456"));
        loggedInAs(String.valueOf(m.id));
        return m;
    }

    /** A call straight to the backend, as the app makes it, for what other jobs leave in place. */
    protected static JsonObject api(String method, Object... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof Number) body.addProperty((String) keyValues[i], (Number) v);
            else if (v instanceof Boolean) body.addProperty((String) keyValues[i], (Boolean) v);
            else body.addProperty((String) keyValues[i], String.valueOf(v));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + "/api/" + method).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(method + ": " + reply, reply.get("success").getAsBoolean());
            return reply;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The member's first address, added through the backend when there is none. */
    protected static int address(State.Member m) {
        if (backend().state().addressesOf(m.id).isEmpty())
            api("address.add", "iMemberID", m.id, "sProvince", "广东省", "sCity", "广州市", "sRegion", "越秀区", "sAddress", "中山五路1号",
                    "sContact", "张三", "sContactPhone", m.phone);
        return backend().state().addressesOf(m.id).get(0).id;
    }

    /** The member id the app keeps after a login. */
    protected static void loggedInAs(String memberId) {
        PreUtils.saveId(RuntimeEnvironment.getApplication(), memberId);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view showing exactly this text, in the tree under root. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** An address as the address screen posts it, in another city than the member's. */
    protected static AddressEntity addressElsewhere() {
        AddressEntity a = new AddressEntity();
        a.sProvince = "广东省";
        a.sCity = "深圳市";
        a.sRegion = "南山区";
        a.sAddress = "科技园1号";
        return a;
    }

    /** Taps a button of the alert showing this message, once it shows. */
    protected static void tapDialog(String message, String button) {
        View[] alert = new View[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView msg = d.findViewById(com.example.weight.R.id.weight_alert_msg);
                if (d.isShowing() && msg != null && msg.getText().toString().contains(message)) alert[0] = d.getWindow().getDecorView();
            }
            return alert[0] != null;
        });
        click(find(alert[0], button));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
