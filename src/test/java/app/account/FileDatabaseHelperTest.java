/*
 * Checks on a Robolectric application that FileDatabaseHelper puts its database either under the
 * cache dir or at the normal database path, depending on disableFileCache, and that onCreate runs
 * on each open. A second test builds a three-level view tree, gives every view a click listener,
 * and checks that ViewCleaner.recycleView empties it and accepts null.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cache database (cache dir or the usual place, onCreate on each open) and ViewCleaner. */
@RunWith(RobolectricTestRunner.class)
public class FileDatabaseHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static class Helper extends FileDatabaseHelper {
        /**
         * Counts onCreate calls across every open of this helper.
         */
        int creates;

        Helper(Application app, boolean disableFileCache) {
            super(app, "cache.db", null, 1, disableFileCache);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            creates++;
            // IF NOT EXISTS keeps repeated onCreate calls from failing on a table that is already
            // there.
            db.execSQL("CREATE TABLE IF NOT EXISTS kv (k TEXT PRIMARY KEY, v TEXT)");
        }
    }

    private static String read(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT v FROM kv WHERE k = ?", new String[]{"a"})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void opensInTheCacheDirOrTheUsualPlaceAndCreatesOnEachOpen() {
        // false runs first, so the cache-dir file is created before the usual-place one.
        for (boolean disableFileCache : new boolean[]{false, true}) {
            Helper helper = new Helper(app, disableFileCache);
            File expected = disableFileCache ? app.getDatabasePath("cache.db") : new File(app.getCacheDir(), "cache.db");
            SQLiteDatabase db = helper.getWritableDatabase();
            // Each location gets a different value, so the read after reopening shows which file
            // was opened.
            db.execSQL("INSERT OR REPLACE INTO kv VALUES (?, ?)", new Object[]{"a", disableFileCache ? "usual" : "cached"});
            assertEquals(expected.getAbsolutePath(), new File(db.getPath()).getAbsolutePath());
            db.close();
            // Reopening after close is a second open, which is why onCreate counts at least two.
            SQLiteDatabase again = helper.getReadableDatabase();
            assertEquals(disableFileCache ? "usual" : "cached", read(again));
            // SQLiteOpenHelper's own first-time onCreate adds one in the usual place
            assertEquals(disableFileCache ? 3 : 2, helper.creates);
            again.close();
            assertTrue(expected.isFile());
        }
        // The two locations must differ, or the loop would check one file twice.
        assertFalse(new File(app.getCacheDir(), "cache.db").getAbsolutePath().equals(app.getDatabasePath("cache.db").getAbsolutePath()));
    }

    @Test
    public void viewCleanerClearsListenersAndChildren() {
        FrameLayout root = new FrameLayout(app);
        LinearLayout group = new LinearLayout(app);
        Button button = new Button(app);
        group.addView(button);
        root.addView(group);
        for (android.view.View v : new android.view.View[]{root, group, button}) v.setOnClickListener(x -> { });
        ViewCleaner.recycleView(root);
        // null must be ignored without throwing.
        ViewCleaner.recycleView(null);
        assertEquals(0, root.getChildCount());
        assertEquals(0, group.getChildCount());
        assertNull(button.getParent());
        assertFalse(root.hasOnClickListeners() || group.hasOnClickListeners() || button.hasOnClickListeners());
    }
}
