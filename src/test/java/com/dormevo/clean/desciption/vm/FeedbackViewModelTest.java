package com.dormevo.clean.desciption.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dormevo.clean.desciption.bean.FeedYHbackBean;
import com.dormevo.clean.desciption.bean.base.ResulthData;
import com.dormevo.clean.desciption.util.AppUtils;
import com.dormevo.clean.desciption.util.DeviceUtils;

import java.util.Map;

import app.privacy.agreement.Settings2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import repository.FeedbackRepository;
import standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/** Job: submit feedback (FeedbackYHActivity -> FeedbackViewModel -> FeedbackRepository -> RemotehDataSource). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackViewModelTest {
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        System.setProperty(StandInServer.URL_PROPERTY, server.baseUrl());
        Settings2.getInstance().token = null;
    }

    @After
    public void stop() {
        System.clearProperty(StandInServer.URL_PROPERTY);
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    static <T> T koin(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** Runs the main looper until a launchUI job (IO work, then back on main) has finished. */
    static void await(Job job) throws InterruptedException {
        for (int i = 0; i < 500 && !job.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("view model call did not finish", job.isCompleted());
    }

    /** As FeedbackYHActivity fills it on "commit". */
    private static FeedYHbackBean bean(String content) {
        FeedYHbackBean bean = new FeedYHbackBean();
        bean.setAppSource("msqlds");
        bean.setAppVersion(AppUtils.getAppVersionName());
        bean.setDeviceId(DeviceUtils.getUniqueDeviceId());
        bean.setContent(content);
        bean.setContactInformation("13800138000");
        bean.setFeedbackType(2);
        return bean;
    }

    @Test
    public void submittedFeedbackReachesServer() throws Exception {
        FeedbackViewModel vm = koin(FeedbackViewModel.class);
        await(vm.getFeedback(bean("清理完还是很卡")));
        assertEquals("提交成功，感谢您的反馈", vm.getFeedbackResult().getValue());

        Map<String, String> got = server.feedback().get(0);
        assertEquals("清理完还是很卡", got.get("content"));
        assertEquals("13800138000", got.get("contactInformation"));
        assertEquals(DeviceUtils.getUniqueDeviceId(), got.get("deviceId"));
        assertEquals("msqlds", got.get("appSource"));
        assertEquals("2", got.get("feedbackType"));
    }

    @Test
    public void rejectedOrUnsentFeedbackIsAnErrorNotASuccessMessage() throws Exception {
        FeedbackRepository repository = koin(FeedbackRepository.class);
        ResulthData<String> rejected = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.feedback(bean(" "), cont));
        assertTrue(rejected instanceof ResulthData.Error);
        assertTrue(((ResulthData.Error) rejected).getException().getMessage().contains("反馈内容不能为空"));

        server.stop();   // no server: the failure is caught and surfaces as Error too
        ResulthData<String> unsent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.feedback(bean("有问题"), cont));
        assertTrue(unsent instanceof ResulthData.Error);

        FeedbackViewModel vm = koin(FeedbackViewModel.class);
        await(vm.getFeedback(bean("有问题")));
        assertNull("no success text when nothing was sent", vm.getFeedbackResult().getValue());
        assertTrue(server.feedback().isEmpty());
    }
}
