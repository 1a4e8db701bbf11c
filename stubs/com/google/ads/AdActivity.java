/*
 * Stand-in for the ad SDK's full-screen ad activity; ads are not rebuilt. It shows no ad, only
 * keeps which activity is open and ready and which AdManager launched it.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AdManager;

public class AdActivity extends Activity {
    private static final Object lock = new Object();
    private static AdManager manager;
    private static AdActivity open;
    private static AdActivity ready;

    /** The lock for the fields below. */
    public static Object d() {
        return lock;
    }

    /** The open ad activity, or null. */
    public static AdActivity e() {
        return open;
    }

    /** The ad activity that has come to the front, or null. */
    public static AdActivity f() {
        return ready;
    }

    /** The AdManager of the current launch, or null. */
    public static AdManager g() {
        return manager;
    }

    public static void a(AdManager adManager) {
        manager = adManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (lock) {
            open = this;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (lock) {
            ready = this;
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (lock) {
            open = null;
            ready = null;
            manager = null;
        }
        super.onDestroy();
    }
}
