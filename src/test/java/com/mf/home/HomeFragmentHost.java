/*
 * Base class that gives HomeRulesTest and HomeWidgetsTest the same HomeFragment before every test.
 * It starts a fresh backend, signs in seed user 10001, stores HomeFragmentTest.CONFIG, and commits
 * the fragment into a bare AppCompatActivity. Subclasses use the package-private fields directly.
 */
package com.mf.home;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverix.common.iservice.UserProviderService;
import com.mf.funchat.host.TestBackend;
import com.mf.home.mvp.ui.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import login.UserInfoManager;

/** HomeFragment on a plain activity, signed in with the seed user and a stored config. */
public abstract class HomeFragmentHost {
    Backend backend;
    UserProviderService service;
    AppCompatActivity host;
    HomeFragment home;
    ActivityController<AppCompatActivity> controller;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // Clears stored user data from an earlier test before signing in.
        UserInfoManager.getInstance().clear();
        TestBackend.signIn(10001);
        // The lookup goes through ARouter, which depends on the application that TestBackend.start
        // set.
        service = ARouter.getInstance().navigation(UserProviderService.class);
        service.setConfigInfo(HomeFragmentTest.CONFIG);
        host = (controller = Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
        home = new HomeFragment();
        // commitNow creates the fragment synchronously, so its views exist before any test method
        // runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    /** Ends the screen, so its event subscriptions do not outlive the test. */
    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }
}
