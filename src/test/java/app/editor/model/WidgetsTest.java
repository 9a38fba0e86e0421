/*
 * Drives four small widgets directly under Robolectric: StickerView's touch handling,
 * BindingAdapter handing its work to a Binder, AutoScrollViewPager's timed paging, and
 * PermissionRequester. Callbacks write into the shared calls list, so each test can assert both
 * which callbacks ran and in what order. Time is moved on by the shadow main looper rather than by
 * waiting.
 */
package app.editor.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.photo.editor.core.main.common.sticker.StickerView;

import com.editor.start.screen.callback.permission.handler.PermissionCallback;
import com.editor.start.screen.callback.permission.handler.PermissionRequester;
import com.torrivio.romanticcouple.photo.editor.View.AutoScrollViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends a word here, and the tests compare the whole list, order included.
     */
    final List<String> calls = new ArrayList<>();

    /**
     * This calls onTouchEvent directly, not dispatchTouchEvent, and returns whether the view took
     * the event.
     */
    static boolean touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = v.onTouchEvent(e);
        e.recycle();
        return handled;
    }

    @Test
    public void stickerDeleteCornerEditTouchAndDrag() {
        StickerView s = new StickerView(app);
        s.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        s.layout(0, 0, 400, 400);                 // placed at 150..250
        s.setOperationListener(new StickerView.OperationListener() {
            public void onDelete() { calls.add("delete"); }
            public void onBringToFront(StickerView v) { calls.add("front"); }
            // Putting the sticker into edit here is what lets the later tap on the delete corner
            // count.
            public void onEdit(StickerView v) { calls.add("edit"); v.setInEdit(true); }
        });
        // A down outside the sticker is not taken and calls no callback.
        assertFalse(touch(s, MotionEvent.ACTION_DOWN, 20, 20));   // beside the sticker
        touch(s, MotionEvent.ACTION_DOWN, 200, 200);
        // A first tap on the sticker calls onEdit before onBringToFront.
        assertEquals(Arrays.asList("edit", "front"), calls);
        // The drag moves the sticker by (30, 40), so its first corner goes from (150, 150) to
        // (180, 190).
        touch(s, MotionEvent.ACTION_MOVE, 230, 240);
        touch(s, MotionEvent.ACTION_UP, 230, 240);
        assertEquals(180f, s.corners()[0], 0.01);
        assertEquals(190f, s.corners()[1], 0.01);
        calls.clear();
        // The point (182, 188) lies within a few pixels of the moved corner (180, 190).
        touch(s, MotionEvent.ACTION_DOWN, 182, 188);               // the moved delete corner, now in edit
        assertEquals(Arrays.asList("delete"), calls);
    }

    @Test
    public void bindingAdapterHandsHoldersAndItemsToItsBinder() {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // The 42 is the layout id that BindingAdapter passes on to createHolder.
        BindingAdapter adapter = new BindingAdapter(Arrays.asList("a", "b"), 42);
        adapter.binder = new BindingAdapter.Binder() {
            public Object createHolder(ViewGroup parent, int viewType, int layoutId) {
                calls.add("create " + layoutId);
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }
            public void bind(Object holder, int position, Object item, List<Object> payloads) {
                calls.add(position + " " + item + " " + (holder instanceof RecyclerView.ViewHolder));
            }
        };
        list.setAdapter(adapter);
        // Measuring and laying out at 100x100 makes the RecyclerView create and bind holders for
        // the visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);
        // Creation and binding alternate, one holder for each of the two items.
        assertEquals(Arrays.asList("create 42", "0 a true", "create 42", "1 b true"), calls);
    }

    @Test
    public void autoScrollAdvancesAndWrapsOnlyWhenCycling() {
        AutoScrollViewPager pager = new AutoScrollViewPager(app);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
        });
        // The first turn is posted with the default 1500 ms, before setInterval; run reads
        // interval each time it reposts, so later turns come 3000 ms apart. Traced: turns happen
        // at 1500, 4500, 7500 and 10500, so the checks at 3000, 6000, 9000 and 12000 see 1, 2, 0
        // and 1.
        pager.startAutoScroll();
        pager.setInterval(3000);
        pager.setCycle(true);
        int[] seen = new int[4];
        for (int i = 0; i < 4; i++) {
            // idleFor moves the main looper's clock forward and runs every post that falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            seen[i] = pager.getCurrentItem();
        }
        assertArrayEquals(new int[]{1, 2, 0, 1}, seen);
        pager.setCycle(false);
        // Turns at 13500 and 16500 move to 2 and then stay there, because with cycle off the last
        // page does not wrap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void permissionRequesterGrantsOrAsksForTheMissingOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionCallback callback = new PermissionCallback() {
            public void onGranted() { calls.add("granted"); }
        };
        // Only CAMERA is granted, so READ_EXTERNAL_STORAGE is the missing one.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With one permission missing, check asks only for that one and does not call onGranted.
        PermissionRequester.check(activity, wanted, null, null, callback);
        assertTrue(calls.isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With both permissions granted, onGranted runs once.
        PermissionRequester.check(activity, wanted, null, null, callback);
        assertEquals(Arrays.asList("granted"), calls);
    }
}
