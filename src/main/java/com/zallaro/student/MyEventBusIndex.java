/*
 * Maps each subscriber class to its event-handling methods, so EventBus can find them without
 * scanning by reflection. MyApp installs it on the default bus. Each name/type pair must match a
 * method in that class exactly. If a method is renamed here but not in the class (or the reverse),
 * registering the class fails with an EventBusException. Delivery is by event type, so all
 * registered subscribers listed with the same type receive each post of it.
 */
package com.zallaro.student;

import com.zallaro.student.bean.course.FilterEvent;
import com.zallaro.student.bean.course.SearchModel;
import com.zallaro.student.bean.events.EventBusData;
import com.zallaro.student.bean.main.MineTips;
import com.zallaro.student.bean.main.Msg;
import com.zallaro.student.bean.main.SystemStudent;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.event.BooleanHolder;
import com.zallaro.student.event.BooleanValue;
import com.zallaro.student.event.CourseEvent;
import com.zallaro.student.event.DetailHolder;
import com.zallaro.student.event.EmptyEvent;
import com.zallaro.student.event.FlagHolder;
import com.zallaro.student.event.FragmentFlagHolder;
import com.zallaro.student.event.FragmentHolder;
import com.zallaro.student.event.IntHolder;
import com.zallaro.student.event.IntPair;
import com.zallaro.student.event.IntValue;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Subscriber index registered with the EventBus builder. */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled once when the class loads and only read afterwards. Each class appears once, so no
     * entry overwrites another.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberIndex;

    static {
        subscriberIndex = new HashMap<Class<?>, SubscriberInfo>();

        // Entries given only a name and an event type get EventBus defaults: ThreadMode.POSTING,
        // priority 0, not sticky. Such a method runs on whichever thread posted.
        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.personal.fragment.ApplyEventsFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", String.class),
        }));

        // ThreadMode.MAIN delivers on the UI thread even when the post comes from a background
        // thread.
        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.main.fragment.EventsFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", String.class, ThreadMode.MAIN),
        }));

        // String is the most widely shared event type here: one String post reaches every
        // registered activity and fragment listed with String, including MainTabActivity's
        // onMineTipsEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.order.activity.MyCourseActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", String.class, ThreadMode.MAIN),
        }));

        // IntValue is also listed for CourseCollectionFragment, so both collection fragments
        // receive the same posts when both are registered.
        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.personal.fragment.GroupCollectionFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", IntValue.class),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.main.activity.WebviewActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", String.class),
        }));

        // HomeFragment also takes IntHolder through onScrollToTopEvent, so one IntHolder post
        // reaches both fragments if both are registered.
        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.exam.fragment.ExamFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", IntHolder.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.exam.fragment.MyGradeApplyListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", DetailHolder.class, ThreadMode.MAIN),
        }));

        // Two methods share one name. EventBus tells them apart by parameter type when it looks
        // them up.
        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.events.activity.EventsDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", EventBusData.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", String.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.course.fragment.TipsCenterFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", FlagHolder.class),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.order.activity.AllCourseActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", String.class, ThreadMode.MAIN),
        }));

        // The extra arguments are priority 0 and sticky true. On register, onLoginStatusEvent
        // immediately receives the last sticky BooleanValue posted. MyFragment and MainFragment
        // declare the same sticky login handler.
        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.main.activity.MainTabActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onMineTipsEvent", String.class),
                new SubscriberMethodInfo("onLoginStatusEvent", BooleanValue.class, ThreadMode.MAIN, 0, true),
        }));

        // onEventMainThread is listed three times with StudentModel, SystemStudent and MineTips.
        // Each overload is found by its own parameter type. MineTips and SystemStudent are also
        // delivered to MainFragment.
        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.main.fragment.MyFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", StudentModel.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onLoginStatusEvent", BooleanValue.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEventMainThread", SystemStudent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", MineTips.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.main.fragment.HomeFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onScrollToTopEvent", IntHolder.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.group.activity.GroupMainPageActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", String.class),
        }));

        // onCourseEvent runs on the posting thread. MainFragment has the same CourseEvent handler,
        // so both receive each CourseEvent post.
        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.main.fragment.CourseSearchListFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onCourseEvent", CourseEvent.class),
                new SubscriberMethodInfo("onEvent", FilterEvent.class),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.main.fragment.GroupFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", SearchModel.class),
        }));

        // Handles tab selection, tips, page start and pop, login status and course events. Every
        // handler except onCourseEvent runs on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.main.fragment.MainFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSelectTabEvent", Msg.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShowMineTipsEvent", MineTips.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShowStuSystemEvent", SystemStudent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onLoginStatusEvent", BooleanValue.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onStartPageEvent", FragmentFlagHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onPopPageEvent", EmptyEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCourseEvent", CourseEvent.class),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.exam.fragment.OrderApplyDetailFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.course.fragment.MyCourseFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", FragmentHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMainThread", BooleanHolder.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.order.activity.OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEventMainThread", String.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.personal.fragment.CourseCollectionFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", IntValue.class),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.search.activity.CourseDetailActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", String.class),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.zallaro.student.ui.personal.fragment.FavoriteEventsFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", String.class),
        }));

    }

    /**
     * Keyed by the class reported by the info itself. Adding a class a second time would replace
     * its earlier entry.
     */
    private static void addSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberIndex.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A null result for a class not listed makes EventBus fall back to finding its methods by
        // reflection.
        SubscriberInfo info = subscriberIndex.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
