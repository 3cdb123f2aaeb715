// STAND-IN: part of the console that plays the phone and the user's finger. Not app code.
// The app's own LockApp, with what the phone has done before the app's onCreate runs: storage
// mounted, the manifest's permissions granted, the SMS and call-log providers there, the
// phone's own crash handler installed, and the wallpaper server stand-in started.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;

import com.syrorex.locker.ui.LockApp;

import org.robolectric.shadows.ShadowEnvironment;

public class PhoneApp extends LockApp {

	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions != null) {
				// Every permission the manifest requests is granted here before onCreate, whereas
				// on a phone the user must accept the dangerous ones at a prompt.
				shadowOf(this).grantPermissions(info.requestedPermissions);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// The user allowed usage access in the phone's settings.
		shadowOf(getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
				Process.myUid(), getPackageName(), AppOpsManager.MODE_ALLOWED);
		PhoneProviders.register();
		// On a phone the system's handler ends the app's process; here it only says so.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.out.println(
				"phone: the system's crash handler ran (on a phone the app would close now): " + e));
		startServer();
		super.onCreate();
	}

	static WallpaperServer server;

	static void startServer() {
		server = WallpaperServer.start();
		System.out.println("phone: wallpaper server stand-in at " + server.getBase());
	}

	static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
