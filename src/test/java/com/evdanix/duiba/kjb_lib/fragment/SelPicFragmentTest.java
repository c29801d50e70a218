/*
 * Hosts SelPicFragment in a small compose activity and feeds it a picked picture by calling
 * onActivityResult directly. Each test writes a real 400x500 JPEG into the cache dir, passes its
 * file Uri with request code 1 and RESULT_OK, and idles the main looper so the picker's posted
 * work runs. The first test checks that the count line drops from 3 to 2 and that the pick
 * listener's latest call carries exactly that path. The second detaches and reattaches the
 * fragment so its view is rebuilt, then checks that the grid and the count still reflect the pick.
 * Fresco is initialised before each test and shut down after it, and
 * LunTanAppUtils.initApplication runs before the activity is built.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import bbs.luntan.utils.LunTanAppUtils;
import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.activity.SendPicAccFaceBaseActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The forum library's picture picker, opened after the program's forum init: it counts the pictures still allowed. */
@RunWith(RobolectricTestRunner.class)
public class SelPicFragmentTest {

    /** a compose screen of the forum library holding the picture picker */
    public static class ComposeActivity extends SendPicAccFaceBaseActivity {
        /**
         * Created with the activity, so a test can reach the same fragment instance that onCreate
         * adds.
         */
        final SelPicFragment pictures = new SelPicFragment();
        /**
         * Each listener call appends its path list here, and the tests read only the last entry.
         */
        final List<List<String>> changes = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // android.R.id.content + 1 gives the container an id distinct from the window's
            // content frame, and the fragment transaction attaches by this id.
            root.setId(android.R.id.content + 1);
            setContentView(root);
            pictures.setPickListener((hasPic, paths) -> changes.add(paths));
            // commitNow adds the fragment synchronously, so its view exists by the time setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), pictures).commitNow();
        }

        @Override
        public FaceFragment.OnFaceSelectedListener getFaceListener() {
            return null;
        }
    }

    private Application app;

    /** the picker's own count line (a direct child of its page; grid cells carry the same id) */
    private static TextView countOf(SelPicFragment pictures) {
        ViewGroup root = (ViewGroup) pictures.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.send_news_photo_gv_ll_tv) return (TextView) root.getChildAt(i);
        }
        // Fails the test outright instead of returning null when no direct child carries the id.
        throw new AssertionError("no count line");
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // Initialised per test and shut down in tearDown, so each test starts with a fresh Fresco
        // setup.
        Fresco.initialize(app);
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
    }

    @Test
    public void aGalleryPictureTakesOneOfTheThreePlaces() throws Exception {
        LunTanAppUtils.initApplication(app);
        ComposeActivity page = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        TextView count = countOf(page.pictures);
        assertEquals("最多只能选择3张图片", count.getText().toString());

        File picture = new File(app.getCacheDir(), "picked.jpg");
        // A real JPEG is written to disk, so whatever reads the picked file finds valid image
        // data.
        Bitmap bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Calls the result handler directly with request code 1, RESULT_OK and the file's Uri as
        // the intent data.
        page.pictures.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Runs the work the picker posts after the result, before the count line is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("最多只能选择2张图片", count.getText().toString());
        // Only the latest listener call is checked, and it must hold the single absolute path.
        assertEquals(List.of(picture.getAbsolutePath()), page.changes.get(page.changes.size() - 1));
    }

    @Test
    public void aPickedPictureIsStillListedWhenThePickerIsShownAgain() throws Exception {
        LunTanAppUtils.initApplication(app);
        ComposeActivity page = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        page.pictures.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();

        // the picker leaves the screen and comes back, as on the back stack: its view is made anew
        page.getSupportFragmentManager().beginTransaction().detach(page.pictures).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(page.pictures).commitNow();

        // The grid is looked up again through getView, because detach and attach replaced the
        // fragment's view and the earlier references belong to the old one.
        GridView grid = page.pictures.getView().findViewById(R.id.noScrollgridview);
        // A missing adapter counts as zero, so the assertion fails with a count instead of a
        // NullPointerException.
        assertEquals(2, grid.getAdapter() == null ? 0 : grid.getAdapter().getCount());
        assertEquals("最多只能选择2张图片", countOf(page.pictures).getText().toString());
    }
}
