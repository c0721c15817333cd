package com.dormevo.clean.desciption.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dormevo.clean.desciption.repository.datasource.RemotehDataSource;
import com.dormevo.clean.desciption.util.ChannelUtil;
import com.dormevo.clean.desciption.util.MmkvUtil;
import com.talrevo.base.YSky;
import com.umeng.commonsdk.UMConfigure;

import app.privacy.agreement.AgreementStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void stopKoin() {
        // Koin's global context is started by the application, so it is stopped after each test to
        // let the next test's application start it again.
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void onCreateSetsUpStoreKoinNotificationAndMakerSdk() {
        MyYHApplication app = (MyYHApplication) RuntimeEnvironment.getApplication();
        // onCreate must store the channel it reads under "dst_chl".
        assertEquals(ChannelUtil.getChannel(app), MmkvUtil.getString("dst_chl"));
        assertNotNull(GlobalContext.INSTANCE.get().get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(RemotehDataSource.class), null, null));
        assertEquals("msqlds", YSky.INSTANCE.getConfigs().getAppSource());
        assertEquals(app.getPackageName(), YSky.INSTANCE.getConfigs().getAppPackage());
        assertEquals(app.getPackageName() + ".receiver.LockhReceiver", YSky.INSTANCE.getConfigs().getClazzName());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // At least one notification must be posted during start-up, and the first one is the one
        // checked.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.dormevo.clean.desciption.ui.splash.SplashActivityZs", open.getComponent().getClassName());
    }

    @Test
    public void analyticsStartOnlyAfterConsent() {
        MyYHApplication app = (MyYHApplication) RuntimeEnvironment.getApplication();
        // Without stored consent, onCreate must leave the analytics SDK uninitialised; only
        // initSDK after consent starts it.
        assertFalse(AgreementStore.INSTANCE.getAgreementStatus());
        assertFalse(UMConfigure.isInit(app));
        AgreementStore.INSTANCE.setAgreementStatus(true);
        // Consent is stored before initSDK is called.
        app.initSDK();
        assertTrue(UMConfigure.isInit(app));
    }
}
