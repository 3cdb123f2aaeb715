// STAND-IN: part of the console that plays the phone and the user's finger. Not app code.
// A fake of the phone's SMS and call-log providers: it answers the app's queries for unread SMS
// (content://sms/inbox, "read = ?" "0") and missed calls (content://call_log/calls,
// "type = ? AND new = ?" "3" "1") with as many rows as were set.
package standin;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Answers every query on the sms and call_log authorities with as many made-up rows as the set
 * count, whatever the selection, arguments or sort order. The phone's providers filter the
 * messages and calls they actually store. Here every row has the same type, new and read values,
 * and its date is the current time. Insert, update and delete change nothing, and getType gives
 * null.
 */
public class PhoneProviders extends ContentProvider {

	private static volatile int unreadSms;
	private static volatile int missedCalls;

	/** Registers the fake for the authorities "sms" and "call_log" of the current application. */
	public static void register() {
		Robolectric.setupContentProvider(PhoneProviders.class, "sms");
		Robolectric.setupContentProvider(PhoneProviders.class, "call_log");
	}

	/** Sets the count and, as the phone does on a change, notifies the observers of the data. */
	public static void setUnreadSms(int count) {
		unreadSms = Math.max(0, count);
		changed("content://sms", "content://sms/inbox", "content://mms-sms/");
	}

	public static void setMissedCalls(int count) {
		missedCalls = Math.max(0, count);
		changed("content://call_log", CallLog.Calls.CONTENT_URI.toString());
	}

	private static void changed(String... uris) {
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		for (String u : uris) {
			r.notifyChange(Uri.parse(u), null);
		}
	}

	public static int unreadSms() {
		return unreadSms;
	}

	public static int missedCalls() {
		return missedCalls;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		boolean calls = "call_log".equals(uri.getAuthority());
		String[] columns = projection != null ? projection
				: calls ? new String[] {"_id", "number", "type", "new", "date"}
						: new String[] {"_id", "address", "body", "read", "date"};
		MatrixCursor cursor = new MatrixCursor(columns);
		int rows = calls ? missedCalls : unreadSms;
		for (int i = 0; i < rows; i++) {
			Object[] row = new Object[columns.length];
			for (int c = 0; c < columns.length; c++) {
				row[c] = value(columns[c], i, calls);
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	private static Object value(String column, int i, boolean calls) {
		switch (column) {
			case "_id": return i + 1;
			case "number": case "address": return "555000" + i;
			case "type": return 3;
			case "new": return 1;
			case "read": return 0;
			case "body": return "message " + (i + 1);
			case "date": return System.currentTimeMillis();
			default: return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
