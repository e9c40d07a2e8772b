/*
 * Robolectric tests that build custom views and helpers with only the application context and
 * drive them as a caller would, through synthetic touch events, measure, layout and draw calls, or
 * direct method calls, and then check what the user would see. The touch helper sends
 * single-pointer events straight to dispatchTouchEvent, so each test controls the exact
 * coordinates of a gesture. The pull-to-refresh test reaches its header arrow, progress view and
 * indicator by child index, so it depends on that view order. The FileUtils tests switch the
 * emulated external storage state to reach both the success and the failure paths.
 */
package com.pelvavan.orphans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.custom.CircularImage;
import com.custom.CircularNetWork;
import com.custom.FilpperListvew;
import com.custom.MyGridView;
import com.custom.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.IndicatorLayout;
import com.pelvavan.activity.shoppingcart.ResultShoppingcart;
import com.pelvavan.utils.FileUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The host-less custom views, pull-to-refresh layouts, FileUtils and ResultShoppingcart, driven as callers would. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Down time and event time are both now; one pointer, no meta state.
	 */
	private static boolean touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void flipListSwipeFlipsOnlyPastTheWidthShare() {
		// Laid out 480 px wide, the width the swipe distances below are measured against.
		FilpperListvew list = new FilpperListvew(app);
		list.layout(0, 0, 480, 800);
		final List<String> ups = new ArrayList<String>();
		list.setFlipListener(new FilpperListvew.FlipListener() {
			public void onDown(float x, float y) {
			}

			public void onMove(float x, float y, float dx, float dy) {
			}

			public void onUp(float x, float y, boolean flipped) {
				ups.add(x + "," + y + "," + flipped);
			}
		}, 2);
		// 200 px of leftward travel: not flipped.
		touch(list, MotionEvent.ACTION_DOWN, 400, 100);
		touch(list, MotionEvent.ACTION_MOVE, 300, 105);
		touch(list, MotionEvent.ACTION_MOVE, 200, 110);
		touch(list, MotionEvent.ACTION_UP, 200, 110);
		// 250 px of leftward travel: flipped.
		touch(list, MotionEvent.ACTION_DOWN, 400, 100);
		touch(list, MotionEvent.ACTION_MOVE, 300, 105);
		touch(list, MotionEvent.ACTION_MOVE, 150, 110);
		touch(list, MotionEvent.ACTION_UP, 150, 110);
		// 300 px in one move with 30 px of vertical drift: not flipped.
		touch(list, MotionEvent.ACTION_DOWN, 400, 100);
		touch(list, MotionEvent.ACTION_MOVE, 100, 130);
		touch(list, MotionEvent.ACTION_UP, 100, 130);
		assertEquals("[400.0,100.0,false, 150.0,110.0,true, 400.0,100.0,false]", ups.toString());
	}

	@Test
	public void scrollViewReportsTheStopAfterTheFingerLifts() {
		ObservableScrollView scroll = new ObservableScrollView(app);
		final int[] stops = { 0 };
		scroll.setOnScrollListener(() -> stops[0]++);
		touch(scroll, MotionEvent.ACTION_UP, 10, 10);
		// The stop is not reported right after the finger lifts, but within 110 ms in total it is
		// reported exactly once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(0, stops[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, stops[0]);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void circularImagesDrawOnlyInsideTheCircle() {
		for (ImageView image : new ImageView[] { new CircularImage(app), new CircularNetWork(app) }) {
			Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			red.eraseColor(Color.RED);
			image.layout(0, 0, 40, 40);
			image.setImageBitmap(red);
			Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			image.draw(new Canvas(out));
			assertEquals(Color.RED, out.getPixel(20, 20));
			// The centre keeps the image's colour while the corner, outside the circle, stays
			// fully transparent.
			assertEquals(0, Color.alpha(out.getPixel(1, 1)));
		}
	}

	@Test
	public void gridShowsAllItsRows() {
		String[] items = { "a", "b", "c", "d", "e", "f" };
		GridView plain = new GridView(app);
		MyGridView grid = new MyGridView(app);
		for (GridView g : new GridView[] { plain, grid }) {
			g.setNumColumns(2);
			g.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, items));
			// A height spec of 0 is UNSPECIFIED, where a plain GridView measures a single row.
			g.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
		}
		assertTrue(plain.getMeasuredHeight() > 0);
		// Six items in two columns make three rows, so the custom grid must measure three times
		// the plain grid's height.
		assertEquals(3 * plain.getMeasuredHeight(), grid.getMeasuredHeight());
	}

	@Test
	public void pullingRefreshesWithTheFlipHeaderAndIndicator() {
		PullToRefreshListView refresh = new PullToRefreshListView(app, null);
		refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		refresh.layout(0, 0, 480, 800);
		// Child path from the list into the header layout, whose frame holds the arrow at index 0
		// and the progress view at index 1.
		ViewGroup frame = (ViewGroup) ((ViewGroup) ((ViewGroup) refresh.getChildAt(0)).getChildAt(0)).getChildAt(0);
		ImageView arrow = (ImageView) frame.getChildAt(0);
		View progress = frame.getChildAt(1);
		IndicatorLayout indicator = (IndicatorLayout) ((ViewGroup) refresh.getChildAt(1)).getChildAt(1);
		assertEquals(ImageView.ScaleType.MATRIX, arrow.getScaleType());
		// The arrow view is square, sized to the larger of its drawable's intrinsic width and
		// height.
		assertEquals(Math.max(arrow.getDrawable().getIntrinsicWidth(), arrow.getDrawable().getIntrinsicHeight()),
				arrow.getLayoutParams().width);
		assertEquals(arrow.getLayoutParams().width, arrow.getLayoutParams().height);
		final int[] refreshes = { 0 };
		refresh.setOnRefreshListener(v -> refreshes[0]++);
		touch(refresh, MotionEvent.ACTION_DOWN, 100, 0);
		// A 400 px pull starts the arrow animation and shows the indicator; lifting then fires the
		// refresh listener once.
		touch(refresh, MotionEvent.ACTION_MOVE, 100, 400);
		assertTrue(arrow.getAnimation() != null);
		assertTrue(indicator.isVisible());
		touch(refresh, MotionEvent.ACTION_UP, 100, 400);
		assertEquals(1, refreshes[0]);
		assertEquals(View.INVISIBLE, arrow.getVisibility());
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertFalse(indicator.isVisible());
		// Completing the refresh puts the arrow back without an animation and hides the progress
		// view.
		refresh.onRefreshComplete();
		assertEquals(View.VISIBLE, arrow.getVisibility());
		assertNull(arrow.getAnimation());
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void fileUtilsReadsBackWhatItSaved() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String path = FileUtils.getAppFilesDirectory(app, "docs") + "/note.txt";
		// Reading a file that does not exist yet gives null.
		assertNull(FileUtils.readFileBytes(path));
		assertTrue(FileUtils.saveBytesToAppDir("第一版".getBytes(), app, "docs", "note.txt"));
		assertTrue(FileUtils.saveBytesToAppDir("v2".getBytes(), app, "docs", "note.txt"));
		// The second save replaces the first, so only its bytes are read back.
		assertArrayEquals("v2".getBytes(), FileUtils.readFileBytes(path));
	}

	@Test
	public void fileUtilsReportsASaveItCannotMake() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Saving into a folder that does not exist reports false; with storage unmounted saving to
		// the app directory reports false too.
		assertFalse(FileUtils.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "no-such-folder", "a.jpg"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(FileUtils.saveBytesToAppDir("x".getBytes(), app, "docs", "note.txt"));
	}

	@Test
	public void resultShoppingcartShowsItsLayout() {
		Activity result = Robolectric.setupActivity(ResultShoppingcart.class);
		// The activity's layout ends up as the first child of the content frame.
		ViewGroup content = (ViewGroup) result.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LinearLayout);
	}
}
