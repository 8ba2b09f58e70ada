/*
 * Sets up app-wide services once per start and holds process-wide singletons: the application
 * instance, a lazily built HTTP component, a location client, and static holders for tips and
 * coordinates. attachBaseContext installs MultiDex before onCreate runs. onCreate records the
 * instance first, then starts third-party libraries only when running in the main process. Of the
 * static holders, only setMineTips is synchronized; the other static fields are read and written
 * without locking.
 */
package com.zallaro.student;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.baidu.location.LocationClient;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.smtt.sdk.QbSdk;
import com.tendcloud.tenddata.TCAgent;
import com.zallaro.student.component.AppComponentImpl;
import com.zallaro.student.component.HttpClientProvider;
import com.zallaro.student.bean.main.MineTips;
import com.zallaro.student.di.module.AppModule;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.channel.ChannelUtils;
import com.zallaro.student.utils.helper.ImagePipelineFactory2;

import org.greenrobot.eventbus.EventBus;

public class MyApp extends Application {
    private static MyApp instance;
    private static LocationClient locationClient;
    private HttpClientProvider appComponent;
    private static MineTips mineTips = null;
    private static double latitude = 0;
    private static double longitude = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initThirdPartySdks, because the native-library handler calls
        // getInstance() and getAppComponent passes instance to AppModule.
        instance = this;

        // Every process of the app creates its own Application. Only the process whose name equals
        // the package name gets the SDKs. A null name skips them.
        String procName = AppUtils.getCurrentProcessName(getApplicationContext());
        // 只在主进程中初始化第三方 SDK
        if (procName != null && procName.equals(getApplicationContext().getPackageName())) {
            initThirdPartySdks();
        }
    }

    private void initThirdPartySdks() {
        // Sends Fresco's native library loads through ReLinker. It is set before Fresco.initialize
        // so that the first load already uses it.
        SoLoaderShim.setHandler(new SoLoaderShim.Handler() {
            @Override
            public void loadLibrary(String libraryName) {
                ReLinker.loadLibrary(getInstance(), libraryName);
            }
        });

        // installDefaultEventBus throws if EventBus.getDefault() was already used, so this has to
        // run before any subscriber registers.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();

        // 加载图库
        Fresco.initialize(this, ImagePipelineFactory2.createConfig(this, getAppComponent().provideHttpClient().getHttpClient()));

        String channelID = ChannelUtils.getChannelOrDefault(getApplicationContext(), "zjcs");
        // Logging is switched off before init so that init itself logs nothing.
        TCAgent.LOG_ON = false;

        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", channelID);

        TCAgent.setReportUncaughtExceptions(true);

        initX5Environment();
    }

    /**
     * Built on first call without locking. In non-main processes this happens only when some
     * caller asks for it.
     */
    public HttpClientProvider getAppComponent() {
        if (appComponent == null) {
            appComponent = AppComponentImpl.builder().setAppModule(new AppModule(instance)).build();
        }
        return appComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before any class from a secondary dex is loaded.
        // super.attachBaseContext comes first so the base context exists.
        MultiDex.install(this);
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Kept in a static field and created from the application context, so every caller shares one
     * client.
     */
    public LocationClient getLocationClient() {
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
        }
        return locationClient;
    }

    private void initX5Environment() {
        // Both callbacks are empty, so nothing reacts when X5 initialization finishes.
        QbSdk.initX5Environment(getApplicationContext(),  new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }


    @Override
    public Resources getResources() {
        // On each call, resets the configuration to defaults (fontScale 1.0 among them) while
        // keeping the display metrics. As a result, the system font size setting does not scale
        // the app's text.
        Resources resources;
        try {
            resources = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            resources.updateConfiguration(config,resources.getDisplayMetrics());
        } catch (Exception e) {
            resources = null;
        }
        return resources;
    }

    /**
     * While unset, each call returns a new empty MineTips that is not stored. Changes made to it
     * are therefore lost on the next call.
     */
    public static MineTips getMineTips() {
        if (null==mineTips) {
            return new MineTips();
        }
        return mineTips;
    }

    public static synchronized void setMineTips(MineTips mineTips) {
        MyApp.mineTips = mineTips;
    }

    /**
     * Both coordinates stay 0 until set. They are written separately, so a reader may see one new
     * value paired with one old value.
     */
    public static double getLatitude() {
        return latitude;
    }

    public static void setLatitude(double latitude) {
        MyApp.latitude = latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static void setLongitude(double longitude) {
        MyApp.longitude = longitude;
    }
}
