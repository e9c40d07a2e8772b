/*
 * Runs the app from its launcher screen as a user would. Welcome is built first, and each activity
 * it starts is built from that exact intent in turn, until one screen starts nothing within the
 * wait. The last screen's visible texts are then printed depth-first, and its window is drawn into
 * a PNG file.
 */
package com.pelvavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavan.activity.Welcome;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the backend stand-in and the launcher activity, follows each screen it
 * opens until none opens another, then prints the screen reached and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(Welcome.class).setup().get();
		// nextStarted returns null only after at least five seconds of idling with no new start,
		// and that ends the chain.
		for (Intent next; (next = nextStarted(activity)) != null; ) {
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		// The condition never holds, so this always idles the full 250 rounds and lets late
		// responses update the final screen before it is read.
		waitFor(() -> false);
		System.out.println("Screen reached: " + activity.getClass().getName());
		printTexts(activity.getWindow().getDecorView());
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// NATIVE graphics mode on the class makes draw produce real pixels. The target directory
		// must already exist for the file to open.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
	}

	private static Intent nextStarted(Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		// A one-element array lets the lambda keep the intent it polled, because
		// getNextStartedActivity removes each intent it returns.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void printTexts(View view) {
		// isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
		// skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
