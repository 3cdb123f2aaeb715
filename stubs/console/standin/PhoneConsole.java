// STAND-IN: the console that plays the phone and the user's finger. Not app code.
// It runs the real app under Robolectric: the app is built from the manifest (PhoneApp does what
// the phone does before the app starts), the launcher activity is opened, and then commands,
// one a line, are read from standard input or from the file given as argument. After each the
// top screen, the latest toast and the intents nothing here handles are printed. The commands
// are listed in README.md (section Console) and by "help".
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneApp.class, qualifiers = "w360dp-h640dp-port-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings({"rawtypes", "unchecked"})
public class PhoneConsole {

	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("phone.console.input", args[0]);
		}
		Result r = new JUnitCore().run(PhoneConsole.class);
		for (Failure f : r.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	/** One entry of the phone's screen stack: a screen of the app, or another app in front. */
	static final class Entry {
		ActivityController c;
		String otherApp;
		boolean paused;
		boolean stopped;

		Activity activity() {
			return c == null ? null : (Activity) c.get();
		}
	}

	Application app;
	ShadowApplication phone;
	ShadowLooper looper;
	final List<Entry> stack = new ArrayList<>();
	final List<Entry> background = new ArrayList<>();
	final Map<String, ServiceController> services = new LinkedHashMap<>();
	final List<String> notes = new ArrayList<>();
	NotificationListenerService listener;
	int startId;
	int toasts;
	/** What the framework logs under Robolectric on its own. */
	static final List<String> FRAMEWORK_NOISE = Arrays.asList("BitmapDrawable",
			"WindowOnBackDispatcher", "SystemFonts", "OverlayConfig");
	int logsSeen;

	@Test
	public void run() throws Exception {
		app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
		phone = shadowOf(app);
		looper = shadowOf(Looper.getMainLooper());
		System.out.println("phone: external storage at " + Environment.getExternalStorageDirectory());
		String file = System.getProperty("phone.console.input");
		BufferedReader in = new BufferedReader(file == null
				? new InputStreamReader(System.in, StandardCharsets.UTF_8)
				: new FileReader(file, StandardCharsets.UTF_8));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		step(() -> app.startActivity(main.setClassName(app.getPackageName(),
				launcher.activityInfo.name)));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] w = line.split("\\s+", 2);
			String cmd = w[0].toLowerCase(Locale.ROOT);
			String arg = w.length > 1 ? w[1].trim() : "";
			if (cmd.equals("quit") || cmd.equals("exit")) {
				break;
			}
			step(() -> command(cmd, arg));
		}
		PhoneApp.stopServer();
		System.out.println("phone: off");
	}

	interface Action {
		void run() throws Exception;
	}

	/** Runs one command, lets the phone settle, prints what a person sees. */
	void step(Action a) {
		try {
			a.run();
		} catch (Throwable e) {
			error(e);
		}
		try {
			settle(400);
		} catch (Throwable e) {
			error(e);
		}
		print();
	}

	static void error(Throwable e) {
		if (e instanceof java.lang.reflect.InvocationTargetException && e.getCause() != null) {
			e = e.getCause();
		}
		StackTraceElement[] st = e.getStackTrace();
		String first = "";
		for (StackTraceElement f : st) {
			if (!f.getClassName().startsWith("java.") && !f.getClassName().startsWith("jdk.")) {
				first = f.getClassName();
				break;
			}
		}
		// A mistake in the command line, found by the console itself: its message is enough.
		if (first.startsWith("standin.Phone")) {
			if (e instanceof ArrayIndexOutOfBoundsException) {
				System.out.println("error: an argument is missing; try help");
				return;
			}
			if (e instanceof IllegalArgumentException || e instanceof IllegalStateException) {
				System.out.println("error: " + e.getMessage());
				return;
			}
		}
		System.out.println("error: " + e);
		for (int i = 0; i < Math.min(6, st.length); i++) {
			System.out.println("    at " + st[i]);
		}
		if (e.getCause() != null && e.getCause() != e) {
			System.out.println("  caused by: " + e.getCause());
		}
	}

	// ---- the commands

	void command(String cmd, String arg) throws Exception {
		String[] a = arg.isEmpty() ? new String[0] : arg.split("\\s+");
		switch (cmd) {
			case "help": help(); break;
			case "show": PhoneScreen.details = arg.equals("all"); break;
			case "start": start(a); break;
			case "page": page(arg); break;
			case "tap": tap(arg); break;
			case "pick": pick(a); break;
			case "type": type(arg, false); break;
			case "clear": type(arg, true); break;
			case "seek": seek(a); break;
			case "swipe": swipe(a); break;
			case "back": back(); break;
			case "broadcast": broadcast(arg); break;
			case "install": install(a); break;
			case "front": front(arg); break;
			case "call": call(a); break;
			case "sms": PhoneProviders.setUnreadSms(Integer.parseInt(arg)); break;
			case "missed": PhoneProviders.setMissedCalls(Integer.parseInt(arg)); break;
			case "notify": notify(a, true); break;
			case "unnotify": notify(a, false); break;
			case "shot": shot(arg); break;
			case "crash": crash(arg); break;
			case "wait": wait(Double.parseDouble(arg)); break;
			case "files": files(arg); break;
			case "put": put(a); break;
			case "server": server(arg); break;
			default: System.out.println("unknown command; try help");
		}
	}

	static void help() {
		System.out.println(String.join("\n",
				"start CLASS [UID]     open an activity of the app (UID: int extra Intent.EXTRA_UID)",
				"page FRAGMENT         show a page of the app that has no visible row (LockStyleFragment)",
				"tap NAME [N]          tap the N-th view with that id name or text",
				"pick POS [LIST]       tap the item at position POS (from 0) of a list or grid",
				"type [#ID] TEXT       type into the field (the focused or first one)",
				"clear [#ID]           empty the field",
				"seek [NAME] VALUE     move a seek bar to the value with the finger",
				"swipe DIR [NAME]      swipe up, down, left or right (on the view, or the screen)",
				"back                  the Back key",
				"broadcast WHAT        screenoff, screenon, userpresent, boot, or an action",
				"install PKG LABEL     install another app with a launcher activity",
				"front PKG             bring another app to the front (usage event)",
				"call STATE [NUMBER]   idle, ringing or offhook",
				"sms N / missed N      unread SMS / missed calls the phone's providers answer",
				"notify PKG [ID]       post a notification of another app (unnotify removes it)",
				"shot FILE.png         screenshot of the top screen",
				"crash [TEXT]          throw an uncaught exception on a new thread",
				"wait SECONDS          let the phone's clock run",
				"files [DIR]           list the files on external storage",
				"put FILE [DIR]        copy a file of this computer to external storage (the Wallpaper folder)",
				"server stop|start     stop the wallpaper server stand-in (its port then refuses) or start it",
				"show [all]            show the screen again (all: colours and alpha too)",
				"quit"));
	}

	void start(String[] a) throws Exception {
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES);
		String name = null;
		for (ActivityInfo ai : info.activities) {
			if (ai.name.equals(a[0]) || ai.name.endsWith("." + a[0])) {
				name = ai.name;
			}
		}
		if (name == null) {
			throw new IllegalArgumentException("no activity " + a[0] + " in the manifest");
		}
		Intent i = new Intent().setClassName(app.getPackageName(), name)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (a.length > 1) {
			i.putExtra(Intent.EXTRA_UID, Integer.parseInt(a[1]));
		}
		app.startActivity(i);
	}

	/** Puts the fragment into the screen's container, as the settings rows do with theirs. */
	void page(String name) throws Exception {
		Activity a = top();
		Class<?> cls = Class.forName(name.contains(".") ? name
				: "com.syrorex.locker.ui.fragment." + name);
		int id = a.getResources().getIdentifier("container", "id", a.getPackageName());
		a.getFragmentManager().beginTransaction()
				.replace(id, (android.app.Fragment) cls.getDeclaredConstructor().newInstance())
				.addToBackStack(name).commit();
	}

	Activity top() {
		Entry e = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (e == null || e.c == null) {
			throw new IllegalStateException("no screen of the app is in front");
		}
		return e.activity();
	}

	View view(String name, int n) {
		List<View> found = PhoneScreen.find(top(), name);
		if (found.size() < n) {
			throw new IllegalArgumentException(found.isEmpty() ? "nothing named \"" + name
					+ "\" on the screen" : "only " + found.size() + " named \"" + name + "\"");
		}
		return found.get(n - 1);
	}

	void tap(String arg) {
		List<View> found = PhoneScreen.find(top(), arg);
		int n = 1;
		String[] w = arg.split("\\s+");
		if (found.isEmpty() && w.length > 1 && w[w.length - 1].matches("\\d+")) {
			n = Integer.parseInt(w[w.length - 1]);
			arg = arg.substring(0, arg.lastIndexOf(' ')).trim();
		}
		PhoneScreen.tap(view(arg, n));
	}

	void pick(String[] a) {
		int pos = Integer.parseInt(a[0]);
		AdapterView<?> list = a.length > 1 ? (AdapterView<?>) view(a[1], 1)
				: PhoneScreen.first(top(), AdapterView.class);
		if (list == null) {
			throw new IllegalStateException("no list or grid on the screen");
		}
		if (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition()) {
			list.setSelection(pos);
			looper.idleFor(Duration.ofMillis(50));
		}
		View item = list.getChildAt(pos - list.getFirstVisiblePosition());
		if (item == null) {
			throw new IllegalArgumentException("no item " + pos + " of " + list.getCount());
		}
		PhoneScreen.tap(item);
	}

	void type(String arg, boolean clear) {
		EditText field;
		String text = arg;
		if (arg.startsWith("#")) {
			String[] w = arg.split("\\s+", 2);
			field = (EditText) view(w[0].substring(1), 1);
			text = w.length > 1 ? w[1] : "";
		} else {
			View f = top().getCurrentFocus();
			field = f instanceof EditText ? (EditText) f : PhoneScreen.first(top(), EditText.class);
		}
		if (field == null) {
			throw new IllegalStateException("no field on the screen");
		}
		field.requestFocus();
		if (clear) {
			field.getText().clear();
		} else {
			int s = Math.max(0, Math.min(field.getSelectionStart(), field.getSelectionEnd()));
			int e = Math.max(0, Math.max(field.getSelectionStart(), field.getSelectionEnd()));
			field.getText().replace(s, e, text);
		}
	}

	void seek(String[] a) {
		AbsSeekBar bar = a.length > 1 ? (AbsSeekBar) view(a[0], 1)
				: PhoneScreen.first(top(), AbsSeekBar.class);
		if (bar == null) {
			throw new IllegalStateException("no seek bar on the screen");
		}
		PhoneScreen.seek(bar, Integer.parseInt(a[a.length - 1]));
	}

	void swipe(String[] a) {
		View target;
		if (a.length > 1) {
			target = view(String.join(" ", Arrays.copyOfRange(a, 1, a.length)), 1);
		} else {
			List<View> ws = PhoneScreen.windows(top());
			View root = ws.get(ws.size() - 1);
			View content = root.findViewById(android.R.id.content);
			target = content != null ? content : root;
		}
		PhoneScreen.swipe(target, a[0].toLowerCase(Locale.ROOT));
	}

	void back() {
		Entry e = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (e == null) {
			return;
		}
		if (e.otherApp != null) {
			stack.remove(e);
			notes.add("the other app " + e.otherApp + " closed");
			return;
		}
		List<View> ws = PhoneScreen.windows(top());
		PhoneScreen.key(ws.get(ws.size() - 1), KeyEvent.KEYCODE_BACK);
	}

	void broadcast(String what) {
		String action;
		switch (what.toLowerCase(Locale.ROOT)) {
			case "screenoff": action = Intent.ACTION_SCREEN_OFF; break;
			case "screenon": action = Intent.ACTION_SCREEN_ON; break;
			case "userpresent": action = Intent.ACTION_USER_PRESENT; break;
			case "boot": case "bootcompleted": action = Intent.ACTION_BOOT_COMPLETED; break;
			default: action = what;
		}
		Intent intent = new Intent(action);
		// The phone gives no broadcast to a manifest receiver that the app disabled.
		PackageManager pm = app.getPackageManager();
		List<ShadowApplication.Wrapper> off = new ArrayList<>();
		try {
			PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS
					| PackageManager.MATCH_DISABLED_COMPONENTS);
			for (ActivityInfo r : info.receivers == null ? new ActivityInfo[0] : info.receivers) {
				int state = pm.getComponentEnabledSetting(new ComponentName(r.packageName, r.name));
				if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
						&& (state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || r.enabled)) {
					continue;
				}
				for (ShadowApplication.Wrapper w : phone.getRegisteredReceivers()) {
					if (w.broadcastReceiver.getClass().getName().equals(r.name)
							&& w.intentFilter.matchAction(action)) {
						off.add(w);
						w.context.unregisterReceiver(w.broadcastReceiver);
						notes.add("receiver " + r.name + " is disabled: it gets nothing");
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		app.sendBroadcast(intent);
		looper.idle();
		for (ShadowApplication.Wrapper w : off) {
			w.context.registerReceiver(w.broadcastReceiver, w.intentFilter, Context.RECEIVER_EXPORTED);
		}
	}

	void install(String[] a) {
		String pkg = a[0];
		String label = a.length > 1 ? String.join(" ", Arrays.copyOfRange(a, 1, a.length)) : pkg;
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.versionName = "1.0";
		ApplicationInfo ai = new ApplicationInfo();
		ai.packageName = pkg;
		ai.nonLocalizedLabel = label;
		ai.enabled = true;
		pi.applicationInfo = ai;
		shadowOf(app.getPackageManager()).installPackage(pi);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		f.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName cn = new ComponentName(pkg, pkg + ".MainActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn).nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
		notes.add("installed " + pkg + " \"" + label + "\"");
	}

	void front(String pkg) {
		UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
		shadowOf(usm).addEvent(pkg, System.currentTimeMillis(),
				UsageEvents.Event.ACTIVITY_RESUMED);
		pauseTop();
		stopTop();
		Entry e = new Entry();
		e.otherApp = pkg;
		stack.add(e);
		settle(1500);
	}

	void call(String[] a) {
		int state;
		switch (a[0].toLowerCase(Locale.ROOT)) {
			case "idle": state = TelephonyManager.CALL_STATE_IDLE; break;
			case "ringing": state = TelephonyManager.CALL_STATE_RINGING; break;
			case "offhook": state = TelephonyManager.CALL_STATE_OFFHOOK; break;
			default: throw new IllegalArgumentException("idle, ringing or offhook");
		}
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state,
				a.length > 1 ? a[1] : "5550100");
	}

	void notify(String[] a, boolean post) throws Exception {
		if (listener == null) {
			Class cls = Class.forName("com.syrorex.locker.service.NotifyCountService");
			// The notification listener is created and connected here, at the first notify or
			// unnotify. Android instead binds a listener that has notification access by itself.
			listener = (NotificationListenerService) Robolectric.buildService(cls).create().get();
			listener.onListenerConnected();
		}
		String pkg = a[0];
		int id = a.length > 1 ? Integer.parseInt(a[1]) : 1;
		if (post) {
			Notification n = new Notification.Builder(app, "console")
					.setSmallIcon(android.R.drawable.sym_def_app_icon)
					.setContentTitle("Message from " + pkg).build();
			String key = shadowOf(listener).addActiveNotification(pkg, id, n);
			listener.onNotificationPosted(active(key));
		} else {
			for (StatusBarNotification s : listener.getActiveNotifications()) {
				if (s.getPackageName().equals(pkg) && s.getId() == id) {
					listener.cancelNotification(s.getKey());
					listener.onNotificationRemoved(s);
				}
			}
		}
	}

	StatusBarNotification active(String key) {
		for (StatusBarNotification s : listener.getActiveNotifications()) {
			if (s.getKey().equals(key)) {
				return s;
			}
		}
		throw new IllegalStateException("notification " + key + " not active");
	}

	void shot(String path) throws Exception {
		File f = PhoneScreen.shot(top(), path.isEmpty() ? "screen.png" : path);
		notes.add("screenshot " + f);
	}

	/**
	 * The thread is made in a group of its own under the JVM's top group: the group exec:java
	 * runs in keeps uncaught exceptions to itself, a phone's gives them to the default handler.
	 */
	void crash(String text) throws InterruptedException {
		ThreadGroup top = Thread.currentThread().getThreadGroup();
		while (top.getParent() != null) {
			top = top.getParent();
		}
		Thread t = new Thread(new ThreadGroup(top, "phone"), () -> {
			throw new RuntimeException(text.isEmpty() ? "crash from the console" : text);
		}, "console-crash");
		t.start();
		t.join();
	}

	void wait(double seconds) {
		long ms = Math.round(seconds * 1000);
		for (long done = 0; done < ms; done += 100) {
			for (int f = 0; f < 5; f++) {
				looper.idleFor(Duration.ofMillis(Math.min(20, Math.max(0, ms - done - 20 * f))));
				frame();
			}
			follow();
			sleep(5);
		}
	}

	void files(String dir) {
		File root = Environment.getExternalStorageDirectory();
		File start = dir.isEmpty() ? root : new File(root, dir);
		List<String> out = new ArrayList<>();
		list(root, start, out);
		notes.add(out.isEmpty() ? "no files under " + start : String.join("\n", out));
	}

	void put(String[] a) throws java.io.IOException {
		File src = new File(a[0]);
		File dir = new File(Environment.getExternalStorageDirectory(),
				a.length > 1 ? a[1] : "Examplesoft/lock/Wallpaper");
		dir.mkdirs();
		java.nio.file.Files.copy(src.toPath(), new File(dir, src.getName()).toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		notes.add("copied " + src + " to " + new File(dir, src.getName()));
	}

	void server(String arg) {
		if (arg.equals("stop") && PhoneApp.server != null) {
			String base = PhoneApp.server.getBase();
			PhoneApp.stopServer();
			// the app keeps its address, which now refuses connections
			System.setProperty(WallpaperServer.BASE_PROPERTY, base);
			notes.add("wallpaper server stopped; " + base + " refuses connections");
		} else if (arg.equals("start")) {
			PhoneApp.stopServer();
			PhoneApp.startServer();
		} else {
			throw new IllegalArgumentException("server stop|start");
		}
	}

	static void list(File root, File f, List<String> out) {
		File[] fs = f.listFiles();
		if (fs == null) {
			return;
		}
		Arrays.sort(fs);
		for (File c : fs) {
			if (c.isDirectory()) {
				list(root, c, out);
			} else {
				out.add("file " + root.toPath().relativize(c.toPath()) + " (" + c.length() + " bytes)");
			}
		}
	}

	// ---- the phone: following the activities and services the app starts

	/** Runs the main looper until the app's screens and its network answers have come to rest. */
	void settle(long quietMs) {
		long deadline = System.nanoTime() + 20_000_000_000L;
		long quiet = 0;
		String why = null;
		while (System.nanoTime() < deadline) {
			looper.idleFor(Duration.ofMillis(10));
			frame();
			why = follow() ? "screens changed" : busy();
			if (why != null) {
				quiet = 0;
			} else if ((quiet += 10) >= quietMs) {
				return;
			}
			sleep(10);
		}
		notes.add("phone: still busy after 20 s (" + why + ")");
	}

	/** Another thread is doing the app's work: a network call, a file copy, a background task. */
	static String busy() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getKey() == Thread.currentThread() || t.getKey().getState() != Thread.State.RUNNABLE) {
				continue;
			}
			for (StackTraceElement f : t.getValue()) {
				String c = f.getClassName();
				if (c.startsWith("com.android.volley.toolbox.") || c.startsWith("com.syrorex.")
						|| c.startsWith("com.lanvobex.") || c.startsWith("android.os.AsyncTask")) {
					return "thread " + t.getKey().getName() + " at " + f;
				}
			}
		}
		return null;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The phone draws a frame of the top screen. */
	void frame() {
		Entry e = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (e != null && e.c != null && !e.activity().isDestroyed()) {
			PhoneScreen.frame(e.activity());
		}
	}

	boolean follow() {
		boolean changed = false;
		Intent i;
		while ((i = phone.getNextStartedActivity()) != null) {
			launch(i);
			changed = true;
		}
		while ((i = phone.getNextStartedService()) != null) {
			startService(i);
			changed = true;
		}
		while ((i = phone.getNextStoppedService()) != null) {
			changed |= stopService(i.getComponent() == null ? null : i.getComponent().getClassName());
		}
		for (String name : new ArrayList<>(services.keySet())) {
			if (shadowOf((Service) services.get(name).get()).isStoppedBySelf()) {
				changed |= stopService(name);
			}
		}
		for (int k = stack.size() - 1; k >= 0; k--) {
			Entry e = stack.get(k);
			Activity a = e.activity();
			if (a == null) {
				continue;
			}
			if (a.isFinishing() || a.isDestroyed()) {
				stack.remove(k);
				close(e);
				changed = true;
			} else if (shadowOf(a).isTaskMovedToBack()) {
				ReflectionHelpers.setField(shadowOf(a), "isTaskMovedToBack", false);
				notes.add(a.getClass().getSimpleName() + " moved to the back");
				stack.remove(k);
				stop(e);
				background.add(e);
				changed = true;
			}
		}
		if (changed) {
			resumeTop();
		}
		return changed;
	}

	void launch(Intent intent) {
		ComponentName cn = intent.getComponent();
		PackageManager pm = app.getPackageManager();
		if (cn == null) {
			ResolveInfo ri = pm.resolveActivity(intent, 0);
			if (ri != null && ri.activityInfo != null) {
				cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
			}
		}
		// Another package's activity opens here only if that package has a launch intent;
		// otherwise the intent is listed as unhandled. Android would also start any activity the
		// other app exports.
		if (cn != null && !cn.getPackageName().equals(app.getPackageName())
				&& pm.getLaunchIntentForPackage(cn.getPackageName()) != null) {
			pauseTop();
			stopTop();
			Entry e = new Entry();
			e.otherApp = cn.getPackageName();
			stack.add(e);
			notes.add("opened the other app " + cn.getPackageName());
			return;
		}
		ActivityInfo info = null;
		if (cn != null && cn.getPackageName().equals(app.getPackageName())) {
			try {
				info = pm.getActivityInfo(cn, 0);
			} catch (PackageManager.NameNotFoundException e) {
				info = null;
			}
		}
		if (info == null) {
			notes.add("intent that nothing here handles: " + describe(intent));
			return;
		}
		Entry existing = null;
		List<Entry> all = new ArrayList<>(stack);
		all.addAll(background);
		for (Entry e : all) {
			if (e.c != null && e.activity().getClass().getName().equals(info.name)) {
				existing = e;
			}
		}
		boolean atTop = existing != null && !stack.isEmpty() && stack.get(stack.size() - 1) == existing;
		// Unlike Android, reuse under singleTask, singleInstance or FLAG_ACTIVITY_CLEAR_TOP
		// finishes none of the screens above the existing one; they stay in the stack below it. A
		// CLEAR_TOP without single-top, which Android answers by recreating the activity, goes
		// here to the old instance through newIntent.
		boolean reuse = existing != null && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
				|| info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
				|| (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) != 0
				|| (atTop && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
						|| (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)));
		if (reuse) {
			if (!atTop) {
				pauseTop();
				stopTop();
			}
			stack.remove(existing);
			// a moveTaskToBack made while it was already in the back is spent
			ReflectionHelpers.setField(shadowOf(existing.activity()), "isTaskMovedToBack", false);
			background.remove(existing);
			stack.add(existing);
			pause(existing);
			existing.c.newIntent(intent);
			resumeTop();
			return;
		}
		Entry under = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		pauseTop();
		Entry e = new Entry();
		try {
			e.c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name),
					intent).setup();
		} catch (ClassNotFoundException x) {
			notes.add("activity class missing: " + info.name);
		} finally {
			if (e.c != null) {
				stack.add(e);
				if (under != null && under.c != null) {
					// The screen below is always stopped, while Android leaves it only paused when
					// the new activity is translucent.
					stop(under);
				}
			} else {
				resumeTop();
			}
		}
	}

	static String describe(Intent i) {
		StringBuilder sb = new StringBuilder("Intent {");
		if (i.getAction() != null) {
			sb.append(" act=").append(i.getAction());
		}
		if (i.getCategories() != null) {
			sb.append(" cat=").append(i.getCategories());
		}
		if (i.getData() != null) {
			sb.append(" dat=").append(i.getData());
		}
		if (i.getType() != null) {
			sb.append(" typ=").append(i.getType());
		}
		if (i.getComponent() != null) {
			sb.append(" cmp=").append(i.getComponent().flattenToShortString());
		}
		sb.append(" }");
		if (i.getExtras() != null) {
			for (String k : i.getExtras().keySet()) {
				sb.append(' ').append(k).append('=').append(i.getExtras().get(k));
			}
		}
		return sb.toString();
	}

	void pauseTop() {
		Entry e = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (e != null && e.c != null) {
			pause(e);
		}
	}

	void stopTop() {
		Entry e = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (e != null && e.c != null) {
			stop(e);
		}
	}

	static void pause(Entry e) {
		if (!e.paused && !e.activity().isDestroyed()) {
			e.c.pause();
			e.paused = true;
		}
	}

	static void stop(Entry e) {
		pause(e);
		if (!e.stopped && !e.activity().isDestroyed()) {
			e.c.stop();
			e.stopped = true;
		}
	}

	void close(Entry e) {
		if (!e.activity().isDestroyed()) {
			pause(e);
			stop(e);
			e.c.destroy();
		}
	}

	void resumeTop() {
		Entry e = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (e == null || e.c == null) {
			return;
		}
		if (e.stopped) {
			e.c.restart();
			e.stopped = false;
			// The window shows again: the phone draws it anew.
			e.activity().getWindow().getDecorView().invalidate();
		}
		if (e.paused) {
			e.c.resume();
			e.paused = false;
		}
	}

	void startService(Intent i) {
		ComponentName cn = i.getComponent();
		if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
			notes.add("service intent that nothing here handles: " + describe(i));
			return;
		}
		ServiceController sc = services.get(cn.getClassName());
		if (sc == null) {
			try {
				sc = Robolectric.buildService((Class<? extends Service>) Class.forName(
						cn.getClassName()), i).create();
			} catch (ClassNotFoundException e) {
				notes.add("service not in the app: " + describe(i));
				return;
			}
			services.put(cn.getClassName(), sc);
			notes.add("service started: " + cn.getClassName().substring(
					cn.getClassName().lastIndexOf('.') + 1));
		} else {
			notes.add("service start command: " + cn.getClassName().substring(
					cn.getClassName().lastIndexOf('.') + 1) + " (already running)");
		}
		sc.withIntent(i).startCommand(0, ++startId);
	}

	boolean stopService(String name) {
		ServiceController sc = name == null ? null : services.remove(name);
		if (sc == null) {
			return false;
		}
		// A stop destroys the service at once, whereas Android keeps a stopped service alive while
		// clients are still bound to it.
		sc.destroy();
		notes.add("service stopped: " + name.substring(name.lastIndexOf('.') + 1));
		return true;
	}

	// ---- what the person sees

	void print() {
		StringBuilder sb = new StringBuilder();
		Entry e = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (e == null) {
			sb.append("(home screen: no screen of the app is open)\n");
		} else if (e.otherApp != null) {
			sb.append("(the other app ").append(e.otherApp).append(" is in front)\n");
		} else {
			try {
				PhoneScreen.print(e.activity(), sb);
			} catch (RuntimeException x) {
				sb.append("(screen unreadable: ").append(x).append(")\n");
			}
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			String t = ShadowToast.getTextOfLatestToast();
			if (t == null && ShadowToast.getLatestToast().getView() != null) {
				t = PhoneScreen.collect(ShadowToast.getLatestToast().getView());
			}
			sb.append("toast: ").append(t).append('\n');
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (ShadowLog.LogItem l : logs.subList(Math.min(logsSeen, logs.size()), logs.size())) {
			if (l.type >= android.util.Log.INFO && !FRAMEWORK_NOISE.contains(l.tag)) {
				sb.append("log ").append("VDIWEA".charAt(Math.min(5, l.type - 2))).append('/')
						.append(l.tag).append(": ").append(l.msg).append('\n');
			}
		}
		logsSeen = logs.size();
		for (String n : notes) {
			sb.append(n).append('\n');
		}
		notes.clear();
		System.out.print(sb);
		System.out.flush();
	}
}
