package com.dormevo.clean.desciption.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.api.ServerTestSupport;
import com.dormevo.clean.desciption.bean.FeedYHbackBean;
import com.dormevo.clean.desciption.bean.base.ResulthData;
import com.dormevo.clean.desciption.util.AppUtils;
import com.dormevo.clean.desciption.util.DeviceUtils;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import repository.FeedbackRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: submit feedback (FeedbackYHActivity -> FeedbackViewModel -> FeedbackRepository -> RemotehDataSource). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackViewModelTest extends ServerTestSupport {
    /** As FeedbackYHActivity fills it on "commit". */
    private static FeedYHbackBean bean(String content) {
        // Same fields as the activity's commit. feedbackType is an int here.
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

        // The first recorded submission is this one, and every field arrives as a string.
        Map<String, String> got = server.feedback().get(0);
        assertEquals("清理完还是很卡", got.get("content"));
        assertEquals("13800138000", got.get("contactInformation"));
        assertEquals(DeviceUtils.getUniqueDeviceId(), got.get("deviceId"));
        assertEquals("msqlds", got.get("appSource"));
        // The int feedbackType reaches the server as the text "2".
        assertEquals("2", got.get("feedbackType"));
    }

    @Test
    public void rejectedOrUnsentFeedbackIsAnErrorNotASuccessMessage() throws Exception {
        FeedbackRepository repository = koin(FeedbackRepository.class);
        // The repository's suspend function is called from Java through runBlocking. The lambda
        // receives the scope and the continuation to pass on.
        ResulthData<String> rejected = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.feedback(bean(" "), cont));
        // Blank content (a single space) comes back as an Error carrying the rejection text, not
        // as a thrown exception.
        assertTrue(rejected instanceof ResulthData.Error);
        assertTrue(((ResulthData.Error) rejected).getException().getMessage().contains("反馈内容不能为空"));

        server.stop();   // no server: the failure is caught and surfaces as Error too
        ResulthData<String> unsent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repository.feedback(bean("有问题"), cont));
        // A failed connection is also returned as an Error value.
        assertTrue(unsent instanceof ResulthData.Error);

        FeedbackViewModel vm = koin(FeedbackViewModel.class);
        // Through the view model, the same failure leaves the result LiveData null, so no success
        // text is shown.
        await(vm.getFeedback(bean("有问题")));
        assertNull("no success text when nothing was sent", vm.getFeedbackResult().getValue());
        // Neither the blank submission nor the ones sent after stopping were recorded.
        assertTrue(server.feedback().isEmpty());
    }
}
