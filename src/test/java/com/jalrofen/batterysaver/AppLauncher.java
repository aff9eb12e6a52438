/*
 * Robolectric test that starts whichever activity the manifest marks as launcher, prints each
 * entry of its feature list, and renders its whole window into a PNG file.
 */
package com.jalrofen.batterysaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The README's start command: opens the launcher screen, prints its features, saves target/launcher.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launch intent, so the test follows the manifest rather than
		// naming an activity.
		Class<? extends Activity> launcher = Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, so the views are laid out
		// before they are drawn.
		Activity activity = Robolectric.buildActivity(launcher, launchIntent).setup().get();

		ListView features = activity.findViewById(R.id.list_features);
		// getCount follows the adapter, one row per Feature.
		for (int i = 0; i < features.getCount(); i++) {
			System.out.println(features.getItemAtPosition(i));
		}

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// try-with-resources closes the stream even if compress throws; the target directory must
		// already exist for the stream to open.
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/launcher.png");
	}
}
