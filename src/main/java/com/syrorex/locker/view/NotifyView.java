/*
 * Flow layout of notification badges, each an app icon with a count beside it. The first two
 * children are fixed placeholder badges with bundled icons; they change only through setBadgeCount
 * and are hidden rather than removed. Each later badge belongs to one package and is tracked in
 * two sparse arrays keyed by the package name's hash code. updateBadge adds, updates, removes or
 * clears these badges, and skips packages that isMessagingApp reports as handling SMS or dialing.
 */
package com.syrorex.locker.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorex.locker.R;
import com.syrorex.locker.lockscreen.UiUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 简单将{@link FlowLayout}做了一下封装，用于显示各应用的通知数量标签，前两个标签固定保留
 */
public class NotifyView extends FlowLayout {
    /**
     * Maps package names to drawable resource names that loadAppIcon uses in place of the
     * installed app icon.
     */
    static HashMap<String, String> resourceNameOverrides = new HashMap<String, String>();
    /**
     * Built lazily by isMessagingApp and shared by all instances; it stays null until the first
     * call.
     */
    static String messagingPackages;

    static {
        String[] packages = new String[]{"com.tencent.mobileqq", "com.facebook.katana",
                "com.sina.weibo", "com.tencent.WBlog", "com.tencent.mm", "com.twitter.android"
                , "com.google.android.gm", "com.google.android.apps.plus", "com.google.android.talk",
                "com.whatsapp", "jp.naver.line.android", "com.linkedin.android", "com.skype.raider",
                "com.duowan.mobile", "com.xiaomi.channel", "com.immomo.momo", "com.tencent.androidqqmail",
                "com.netease.mobimail", "com.qzone", "com.baidu.tieba", "com.instagram.android",
                "com.viber.voip", "com.facebook.orca", "com.kakao.talk", "cn.msn.messenger",
                "kik.android", "com.nimbuzz", "com.yahoo.mobile.client.android.im",
                "com.yahoo.mobile.client.android.mail", "com.fsck.k9", "com.google.android.youtube",
                "com.soundcloud.android", "im.yixin", "cn.com.fetion", "com.lexun.message.mainframe",
                "com.pinterest"};
        for (String p : packages) {
        }
    }

    /**
     * Per-package badge containers and package names, both keyed by keyOf; the two fixed badges
     * are never stored here.
     */
    private final SparseArray<View> badgeViews = new SparseArray<View>(10);
    private final SparseArray<String> badgePackages = new SparseArray<String>(10);
    private int badgeMargin;
    private int iconSize;

    public NotifyView(Context context) {
        this(context, null);
    }

    public NotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotifyView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        Context context = getContext();
        // Icons are 28dp squares and each badge gets a 4dp right and bottom margin; both sizes
        // must be set before the fixed badges below are created.
        iconSize = UiUtils.dpToPx(context, 28);
        badgeMargin = UiUtils.dpToPx(context, 4);
        ((ImageView) createBadge("", 0, true)
                .findViewById(android.R.id.icon)).setImageResource(R.drawable.sms);
        ((ImageView) createBadge("", 0, true)
                .findViewById(android.R.id.icon)).setImageResource(R.drawable.call);
    }

    private void removeBadge(int key, View child) {
        // The fixed badges keep their slots at indices 0 and 1 so that setBadgeCount can still
        // find them; only later badges are dropped from the maps and from the layout.
        if (indexOfChild(child) < 2) {
            child.setVisibility(GONE);
        } else {
            badgeViews.delete(key);
            badgePackages.delete(key);
            removeView(child);
        }
    }

    private int keyOf(String packageId) {
        // A null package maps to 0; any other package maps to its name's hash code.
        return packageId == null ? 0 : packageId.hashCode();
    }

    /**
     * load application icon
     *
     * @param packageId id of a package
     * @return package icon
     */
    Drawable loadAppIcon(String packageId) {
        Drawable result = null;
        Context context = getContext();
        // An override name bypasses the package manager. If that resource is missing, or decoding
        // runs out of memory, the result stays null and the icon view is left empty.
        String resName = resourceNameOverrides.get(packageId);
        if (resName != null) {
            try {
                int resId = UiUtils.getResourceId(context, resName, "drawable");
                result = getResources().getDrawable(resId);
            } catch (OutOfMemoryError e) {
            } catch (Resources.NotFoundException e) {
            }
            return result;
        }

        final PackageManager pm = context.getPackageManager();
        try {
            // A package that is not installed gets the app's own launcher icon instead.
            PackageInfo info = pm.getPackageInfo(packageId, 0);
            result = info.applicationInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            result = getResources().getDrawable(R.drawable.ic_launcher);
        }
        return result;
    }

    protected View createBadge(String packageId, int count, boolean dummy) {
        // Dummy badges are built even with a zero count and get no icon here, so the caller must
        // set one. Real badges need a positive count; otherwise nothing is added and null is
        // returned.
        if (dummy || count > 0) {
            Context context = getContext();
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setAdjustViewBounds(true);
            iconView.setBackgroundResource(0);
            iconView.setId(android.R.id.icon);
            iconView.setPadding(0, 5, 0, 5);
            MarginLayoutParams layout = UiUtils.createLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.width = iconSize;
            layout.height = iconSize;
            container.addView(iconView, layout);
            if (!dummy) {
                iconView.setImageDrawable(loadAppIcon(packageId));
            }

            TextView numberView = new TextView(context);
            numberView.setGravity(Gravity.LEFT | Gravity.TOP);
            numberView.setText(String.valueOf(count));
            numberView.setTextColor(Color.WHITE);
            numberView.setSingleLine();
            numberView.setTextSize(23);
            numberView.setId(android.R.id.text1);
            container.addView(numberView, UiUtils.createLayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // generateDefaultLayoutParams yields wrap-content MarginLayoutParams, the type
            // FlowLayout casts to.
            MarginLayoutParams params = (MarginLayoutParams) generateDefaultLayoutParams();
            params.bottomMargin = badgeMargin;
            params.rightMargin = badgeMargin;
            // Index -1 appends, so badges appear in insertion order after the two fixed ones.
            addView(container, -1, params);
            if (!dummy) {
                badgeViews.put(keyOf(packageId), container);
                badgePackages.put(keyOf(packageId), packageId);
            }
            return container;
        }
        return null;
    }

    public void setBadgeCount(int i, int count) {
        // Only the fixed badges at indices 0 and 1 are addressed, and other indices are ignored. A
        // positive count shows the badge with the new number; zero or less hides it.
        if (i <= 1 && i >= 0) {
            View view = getChildAt(i);
            view.setVisibility(count > 0 ? VISIBLE : GONE);
            if (count > 0) {
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(String.valueOf(count));
            }
        }
    }

    /**
     * add/update notify
     *
     * @param count     notify count
     * @param packageId package id
     */
    public void updateBadge(int count, String packageId) {
        // A null package clears every per-package badge and both maps, but leaves the two fixed
        // badges as they are.
        if (packageId == null) {
            int s = getChildCount();
            if (s > 2) {
                removeViews(2, s - 2);
            }
            badgeViews.clear();
            badgePackages.clear();
            return;
        }
        // Packages that handle SMS or dialing get no badge of their own.
        if (isMessagingApp(packageId)) {
            return;
        }

        int key = keyOf(packageId);
        View view = badgeViews.get(key);
        // For a new package, addBadge creates nothing unless count is positive. For a known
        // package, a non-positive count removes its badge; otherwise the text is replaced and the
        // badge is shown again.
        if (view == null) {
            addBadge(packageId, count);
        } else {
            if (count <= 0) {
                removeBadge(key, view);
            } else {
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(String.valueOf(count));
                view.setVisibility(VISIBLE);
            }
        }
    }

    public void addBadge(String packageId, int count) {
        createBadge(packageId, count, false);
    }

    boolean isMessagingApp(String pn) {
        // Built once: joins the package names of activities that answer MAIN with the SMS/MMS
        // directory type and of those that answer DIAL, skipping names already present.
        if (messagingPackages == null) {
            StringBuilder pns = new StringBuilder();
            PackageManager pm = getContext().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setType("vnd.android-dir/mms-sms");
            List<ResolveInfo> list = pm
                    .queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) {
                for (int n = list.size() - 1; n >= 0; n--) {
                    String packageName = list.get(n).activityInfo.packageName;
                    if (packageName != null && pns.indexOf(packageName) < 0) {
                        pns.append(packageName);
                    }
                }
            }

            intent = new Intent(Intent.ACTION_DIAL);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            list = pm.queryIntentActivities(intent, 0);

            if (list != null && !list.isEmpty()) {
                for (int n = list.size() - 1; n >= 0; n--) {
                    String packageName = list.get(n).activityInfo.packageName;
                    if (packageName != null && pns.indexOf(packageName) < 0) {
                        pns.append(packageName);
                    }
                }
            }
            messagingPackages = pns.toString();
        }
        // This is a substring search over the joined names, so a match means pn appears somewhere
        // in them, not necessarily as one whole name.
        return messagingPackages.indexOf(pn) >= 0;
    }

}
