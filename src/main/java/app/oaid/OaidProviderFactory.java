package app.oaid;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import app.id.source.IdProvider;
import oaid.provider.DeviceOaidProvider;
import oaid.provider.HelperOaidProvider;
import oaid.provider.InitOaidProvider;
import oaid.provider.LegacyOaidProvider;
import oaid.provider.NubiaOaidProvider;
import oaid.provider.OaidSdkProvider;
import oaid.provider.SamsungOaidProvider;

/**
 * Picks the OAID route of the device's maker; makers without their own route use the generic SDK.
 */
public final class OaidProviderFactory {
    public static IdProvider create(Context context) {
        // Locale.ROOT keeps the upper-casing the same in every device locale, so "Xiaomi" always
        // becomes "XIAOMI". A maker that is not listed, or is spelt differently, gets the generic
        // SDK route.
        switch (Build.MANUFACTURER.toUpperCase(Locale.ROOT)) {
            case "SAMSUNG":
                return new SamsungOaidProvider();
            case "NUBIA":
                return new NubiaOaidProvider();
            case "OPPO":
            case "ONEPLUS":
            case "REALME":
                return new InitOaidProvider();
            case "HUAWEI":
            case "HONOR":
                return new HelperOaidProvider();
            case "VIVO":
                return new DeviceOaidProvider();
            case "XIAOMI":
            case "REDMI":
            case "BLACKSHARK":
                return new LegacyOaidProvider();
            default:
                return new OaidSdkProvider();
        }
    }
}
