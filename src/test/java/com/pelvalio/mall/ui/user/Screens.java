/*
 * Provides static helpers the UI tests use to act as a user. Taps are followed by running the main
 * looper, so the work a click posts is done before the test asserts. start and open check that a
 * tap started the expected activity, then build that activity from the very intent, so it sees the
 * extras the app put in it. The list helpers measure and lay out a screen's recyclerView by hand,
 * so rows are bound before they are read.
 */
package com.pelvalio.mall.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvalio.mall.R;
import com.pelvalio.mall.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A user's steps through the screens in a test: taps, typing, texts, the screen a tap opens. */
public final class Screens {

    public static void idle() {
        // Runs only the tasks already due on the main looper; delayed tasks need idleFor, as the
        // list tests use.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View v) {
        v.performClick();
        // Work the click posts to the main looper runs here, before the caller checks anything.
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps v and builds the screen that host starts, which must be of class cls. */
    public static <T extends Activity> ActivityController<T> start(Activity host, View v, Class<T> cls) {
        click(v);
        // getNextStartedActivity takes the intent off the shadow's queue. If the tap started
        // nothing, the null intent fails the test here.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs the full start-up of the built activity with the app's intent, extras
        // included.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    public static <T extends Activity> T open(Activity host, View v, Class<T> cls) {
        return start(host, v, cls).get();
    }

    public static <T extends Activity> T open(Activity a, int id, Class<T> cls) {
        return open(a, a.findViewById(id), cls);
    }

    /** The main screen as the app starts it, on its me tab. */
    public static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.nav_item_me);
        return main;
    }

    /** Taps the yes of the latest dialog. */
    public static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The screen's list, laid out so that its rows are bound. */
    public static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // With no window to size it, the list is measured and then laid out in a fixed 1080 by
        // 1920 area, so its visible rows are created and bound.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    public static int rows(Activity a) {
        // Counts the adapter's data list, so footer items are not counted.
        return ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size();
    }

    public static View row(Activity a, int position) {
        // Only rows that fit the laid-out area have a holder; any other position gives null and
        // fails on itemView.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(Activity a, int position, int id) {
        return ((TextView) row(a, position).findViewById(id)).getText().toString();
    }
}
