package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetor.mb.activity.Splash;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.TelematicsServer;
import stubs.soap.ContactServer;

/**
 * The README's start command: the host's part only. It starts the telematics stand-in, launches the
 * launcher activity from the launcher intent as the system does, lets the app run, follows the
 * activities it starts, then prints the screen that shows with its visible texts and saves a
 * screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TelematicsServer server = TelematicsServer.start(8085);
		ContactServer contactService = ContactServer.start(443);
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClassName(RuntimeEnvironment.getApplication(), Splash.class.getName());
			Activity activity = Robolectric.buildActivity(Splash.class, launcher).setup().get();
			Intent next;
			do {
				// Twenty slices of 100 ms advance 2 s of looper time per screen, and the 20 ms
				// sleeps add about 0.4 s of real time for work done off the main looper.
				for (int i = 0; i < 20; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					Thread.sleep(20);
				}
				next = shadowOf(activity).getNextStartedActivity();
				// The next screen is built from the recorded intent, as the system would do. The
				// loop ends at the first screen that starts nothing within its 2 s.
				if (next != null) {
					Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class);
					activity = Robolectric.buildActivity(type, next).setup().get();
				}
			} while (next != null);

			System.out.println("Screen: " + activity.getClass().getSimpleName());
			View root = activity.getWindow().getDecorView();
			printTexts(root);
			// Math.max keeps the bitmap at least 1 × 1, because Bitmap.createBitmap throws for a
			// zero width or height.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and FileOutputStream fails if target/
			// does not exist.
			File file = new File("target/screen.png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + file.getAbsolutePath());
		} finally {
			contactService.stop();
			server.stop();
		}
	}

	/**
	 * Walks the view tree depth first and prints each visible TextView with non-empty text,
	 * including subclasses such as buttons. A view that is not VISIBLE returns at once, so none of
	 * its children are printed.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
		}
	}
}
