package com.renrato.gosell;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

/**
 * The app as the tests run it (robolectric.properties). ButterKnife ignores a click until a post
 * on the main looper re-enables clicks; Robolectric drops that post when a test ends, so each test
 * starts with clicks enabled again, and with a new EventBus that no screen of an earlier test
 * is registered on.
 */
public class TestGoSellApplication extends GoSellApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
