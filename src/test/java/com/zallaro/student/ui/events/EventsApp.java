package com.zallaro.student.ui.events;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zallaro.student.AppHost;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.bean.personal.MyEventsModel;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.utils.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/** What the events tests do as the user or the device: sign in, get a position fix, read screens. */
final class EventsApp {

    private EventsApp() {
    }

    /** Signs in the server's test user the way the login screen does on success. */
    static void logIn() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("mobile", "13800000000");
        form.put("password", "123456");
        Response<RequestInfo<StudentModel>> answer = RetrofitClient.getDefaultApiService().postStudentInfo("login", form).execute();
        UserSession.getInstance().login(answer.body().body, answer.headers().get("x-auth-token"));
    }

    /** A location result reaching the app's location client: type 61 a GPS fix, 62 no fix. */
    static void locate(int type, double latitude, double longitude) throws Exception {
        BDLocation fix = new BDLocation();
        fix.setLocType(type);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        MyApp.getInstance().getLocationClient().deliverLocation(fix);
        AppHost.settle();
    }

    /** An event's page, opened with the extra its callers pass. */
    static EventsDetailActivity detail(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventsDetailActivity.class).putExtra("EVENTSID", id);
        EventsDetailActivity detail = Robolectric.buildActivity(EventsDetailActivity.class, intent).setup().get();
        AppHost.settle();
        return detail;
    }

    /** The text of the last toast the app showed. */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** The texts of the shown text views of a list row (or any view), in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The signed-in user's event sign-ups (status 1) or favourites as the server lists them. */
    static List<Integer> serverList(boolean favourites) {
        Map<String, String> query = new HashMap<>();
        query.put("pageSize", "20");
        List<Integer> ids = new ArrayList<>();
        for (MyEventsModel m : (favourites ? RetrofitClient.getDefaultApiService().getFocusEvents(query)
                : RetrofitClient.getDefaultApiService().getEventSignups(query)).toBlocking().first().body.getData()) {
            ids.add(m.id);
        }
        return ids;
    }
}
