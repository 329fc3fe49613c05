/*
 * Process-wide setup that runs before any activity. It enables multidex, stores the app signature,
 * starts PushPole push with an open handler, and prepares language, vector resources and the theme
 * manager. On devices older than Android M it also tries to update the security provider and
 * create a TLSv1.2 context. The class also holds shared constants: the base URL, a request code,
 * store channel names, and BUILD_FOR naming the current channel. Crash reports are configured
 * through the ACRA annotation on the class.
 */
package com.mivanix.AppSetting;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.LangSetting;
import com.mivanix.FeaturesZone.PushNotification.PushpoleNotificationOpenHandler;
import com.mivanix.Helper.google_smsOPT.AppSignatureHelper;
import com.pushpole.sdk.PushPole;
import com.rey.material.app.ThemeManager;

import java.lang.reflect.Field;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * ACRA sends crash reports as JSON over HTTP to formUri; sendReportsAtShutdown is false.
 */
@ReportsCrashes(formUri = "http://crash-reports.example/acra/acra.php", reportType = HttpSender.Type.JSON, sendReportsAtShutdown = false)
public class Application extends android.app.Application {



    private Context context;
    public static final int RequestComment = 2;
    public static final String Base_Url = "https://shop.example";
    public static final String BAZAR = "bazar";
    public static final String MYKET = "myket";
    public static final String DIRECT="direct";
    public static final String GOOGLEPALY = "gplay";
    /**
     * A mutable static, default "direct"; the shown code sets it only to the DIRECT value.
     */
    public static String BUILD_FOR= "direct";
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext loads the secondary dex files before onCreate
        // or any other app code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        Pref pref = new Pref(context);
        AppSignatureHelper appSignature = new AppSignatureHelper(this);
        ArrayList<String> appSignatures = appSignature.getAppSignatures();
        // Only the first signature is saved; if none is returned, any previously stored
        // pref_AppSignatures value stays.
        if (appSignatures.size() > 0) {
            pref.SetValue("pref_AppSignatures", appSignatures.get(0));
        }
        PushPole.initialize(this, true);
        // The open handler is registered right after initialize so that opened notifications are
        // routed to it.
        PushPole.setNotificationListener(new PushpoleNotificationOpenHandler(this));
        LangSetting lang = new LangSetting(this);
        // Language preparation runs here, before any activity is created.
        lang.prepareOnAppLunch();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ThemeManager.init(this, 2, 0, null);
        // Play services' ProviderInstaller updates the security provider on these older versions.
        // The TLSv1.2 context and engine created after it are not kept. Each failure is only
        // printed, and startup continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                ProviderInstaller.installIfNeeded(getApplicationContext());
                SSLContext sslContext;
                    sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, null, null);
                sslContext.createSSLEngine();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Replaces a static Typeface field, for example "SERIF", with a font loaded from assets by
     * reflection; any failure, such as a missing asset or field name, is only logged at info level
     * and the default font stays.
     */
    private class TypefaceUtil {


        public void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
            try {
                final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);

                final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
                defaultFontTypefaceField.setAccessible(true);
                defaultFontTypefaceField.set(null, customFontTypeface);
            } catch (Exception e) {
                Log.i("Place", "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride);
            }
        }
    }
}
