package com.dormevo.clean.desciption.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dormevo.clean.desciption.bean.TokenBean;
import com.dormevo.clean.desciption.util.DeviceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.privacy.agreement.Settings2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.koin.core.context.GlobalContext;
import org.robolectric.android.controller.ActivityController;

/** A stand-in server the app's clients point at for each test, and the calls tests make through them. */
public abstract class ServerTestSupport {
    protected StandInServer server;
    /** Screens a test opened; closed after it, so none stays subscribed to app-wide events. */
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        server = StandInServer.start();
        // Every test builds new clients, so they pick up this run's URL.
        System.setProperty(StandInServer.URL_PROPERTY, server.baseUrl());
        // Clearing the token keeps an earlier test's token out of the headers and the register
        // body.
        Settings2.getInstance().token = null;
    }

    @After
    public void stopServer() {
        // Screens are closed in reverse order, the last one opened first, as a back stack unwinds.
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = opened.get(i);
            // Each step is tried on its own, so one failed step skips neither the rest nor the
            // other screens.
            for (Runnable step : new Runnable[]{screen::pause, screen::stop, screen::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException ignored) {
                    // a step the app's own finish already took
                }
            }
        }
        Settings2.getInstance().token = null;
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    /** Runs one suspend service call to its end, as the app's coroutines do. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T call(Function1<Continuation<T>, Object> suspendCall) throws InterruptedException {
        // runBlocking holds the test thread until the suspend call returns. The raw casts stand in
        // for a suspend lambda type, which Java cannot express.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> suspendCall.invoke((Continuation) cont));
    }

    /** What SplashActivityZs / the tabs send (at splash and again after a payment): appSource, reqimei and the stored token once there is one. */
    public static ApiYHResult<TokenBean> getToken() throws InterruptedException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("appSource", "msqlds");
        body.put("reqimei", DeviceUtils.getUniqueDeviceId());
        // The first call has no token and registers a new user. Later calls send the stored token
        // and get the same user back.
        if (Settings2.getInstance().token != null) body.put("token", Settings2.getInstance().token.getToken());
        ApiYHService service = new YHRetrofitClient(2).getService();
        return call(cont -> service.getToken(body, DeviceUtils.getUniqueDeviceId(), cont));
    }

    public static <T> T koin(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** Runs the main looper until a launchUI job (IO work, then back on main) has finished. */
    public static void await(Job job) throws InterruptedException {
        // This allows up to 500 rounds of 10 ms, about 5 s of wall time, before failing.
        for (int i = 0; i < 500 && !job.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs the main-thread work posted as the job completed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("view model call did not finish", job.isCompleted());
    }
}
