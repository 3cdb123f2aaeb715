/*
 * Builds the main settings screen and routes its rows to the next step. onActivityCreated starts
 * or stops LockService and enables or disables BootReceiver to match the stored lock-enabled flag.
 * onCreateView fills each row's second line from LockSettings. onClick either starts an activity
 * or swaps a sub-setting fragment into R.id.container. Sub-fragments write their own changes to
 * LockSettings. Because replace tears down this view and popping the back stack builds it again,
 * the rows reread the settings on return.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrorex.locker.R;
import com.syrorex.locker.config.LockSettings;
import com.syrorex.locker.lockscreen.UiUtils;
import com.syrorex.locker.receiver.BootReceiver;
import com.syrorex.locker.service.LockService;
import com.syrorex.locker.ui.AppPickAct;
import com.syrorex.locker.ui.MPaperAct;
import com.syrorex.locker.view.SItemView;
import com.lanvobex.cm.b.Logger;
import com.umeng.fb.FeedbackAgent;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    public SettingsFragment() {
    }

    public String getVersionName() {
        Context cx = getActivity();
        // Used when the package lookup throws; the exception is caught and ignored, so the screen
        // shows 1.0.
        String versionName = "1.0";
        try {
            PackageInfo info = cx.getPackageManager().getPackageInfo(
                    cx.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent service = new Intent(getActivity(), LockService.class);
        PackageManager pm = getActivity().getPackageManager();
        // Keeps the service and the boot receiver in step with one flag. When it is on,
        // LockService starts and BootReceiver is enabled; when it is off, the service stops and
        // the receiver is disabled. DONT_KILL_APP keeps the app process running while the
        // component state changes.
        if (LockSettings.getInstance().isLockEnabled()) {
            getActivity().startService(service);
            pm.setComponentEnabledSetting(
                    new ComponentName(getActivity(), BootReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Logger.verbose("enable boot receviver");
        } else {
            getActivity().stopService(service);
            pm.setComponentEnabledSetting(
                    new ComponentName(getActivity(), BootReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            Logger.verbose("disenable boot receviver");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_tab, container, false);
        LockSettings lockSettings = LockSettings.getInstance();
        view.findViewById(R.id.changeCurrentPaper).setOnClickListener(this);
        view.findViewById(R.id.feedBack).setOnClickListener(this);
        view.findViewById(R.id.chooseBlockApps).setOnClickListener(this);
        SItemView lockStyle = (SItemView) view.findViewById(R.id.lockStyle);
        // The style row is hidden, but it is still filled and wired for clicks, so showing it
        // again needs only a visibility change.
        lockStyle.setVisibility(View.GONE);
        // The stored style indexes R.array.LockStyle, so each stored value needs an entry there;
        // LockStyleFragment stores 0 or 1.
        lockStyle.setSecond(getResources().getStringArray(R.array.LockStyle)[lockSettings.getLockStyle()]);
        lockStyle.setOnClickListener(this);

        SItemView lockEnabled = (SItemView) view.findViewById(R.id.lockEnabled);
        // Reads isLockEnabled, the same flag onActivityCreated uses for the service and the
        // receiver.
        lockEnabled.setSecond(LockSettings.getInstance().isLockEnabled() ? R.string.switch_status_on
                : R.string.switch_status_off);
        lockEnabled.setOnClickListener(this);

        SItemView lockTColor = (SItemView) view.findViewById(R.id.textColor);
        // The label is built from the stored ARGB color, which ColorChangeListener replaces when a
        // swatch is picked.
        lockTColor.setSecond(UiUtils.buildSizedLabel(getActivity(),
                LockSettings.getInstance().getLockColorArgb(), getString(R.string.text_color)));
        lockTColor.setOnClickListener(this);

        SItemView moreScreen = (SItemView) view.findViewById(R.id.moreScreen);
        // Reads isLockScreens, the flag that LockSwitchFragment changes.
        moreScreen.setSecond(LockSettings.getInstance().isLockScreens() ? R.string.switch_status_on
                : R.string.switch_status_off);
        moreScreen.setOnClickListener(this);

        SItemView alpha = (SItemView) view.findViewById(R.id.lockAlpha);
        // Both alphas share one line, paper first and font second, separated by four spaces.
        alpha.setSecond(UiUtils.formatPercent(LockSettings.getInstance().getPaperAlpha()) + "    "
                + UiUtils.formatPercent(LockSettings.getInstance().getFontFirstAlpha()));
        alpha.setOnClickListener(this);

        SItemView about = (SItemView) view.findViewById(R.id.about);
        // Because the version comes from getVersionName, a failed lookup shows 1.0 here.
        about.setSecond(getString(R.string.about_include, getVersionName()));

        return view;
    }

    @Override
    public void onClick(View v) {
        // Each sub-setting replaces R.id.container and joins the back stack under its own name, so
        // Back returns to this screen.
        switch (v.getId()) {
            case R.id.changeCurrentPaper:
                // These first rows start separate activities, so they are not added to this
                // fragment back stack.
                Intent intent = new Intent(getActivity(), MPaperAct.class);
                getActivity().startActivity(intent);
                break;
            case R.id.feedBack:
                // FeedbackAgent opens its own feedback activity.
                FeedbackAgent fb = new FeedbackAgent(getActivity());
                fb.startFeedbackActivity();
                break;
            case R.id.chooseBlockApps:
                Intent blockIntent = new Intent(getActivity(), AppPickAct.class);
                // Only this activity row adds FLAG_ACTIVITY_NEW_TASK to its intent.
                blockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(blockIntent);
                break;
            case R.id.lockEnabled:
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new LockSettingFragment());
                // Each sub-screen gets its own back stack name, so a specific entry can be popped
                // by name.
                transaction.addToBackStack("lockEnable");
                transaction.commit();
                break;
            case R.id.textColor:
                transaction = getFragmentManager().beginTransaction();
                // The picker receives the current ARGB color so that it can highlight the matching
                // swatch.
                ColorPickerFragment pickerFragment = ColorPickerFragment.newInstance(LockSettings
                        .getInstance().getLockColorArgb());
                transaction.replace(R.id.container, pickerFragment);
                transaction.addToBackStack("lockFontColor");
                transaction.commit();
                // Setting the listener after commit still works, because commit only schedules the
                // transaction and the picker's view and taps come later.
                pickerFragment.setListener(new ColorChangeListener(this));
                break;
            case R.id.lockAlpha:
                transaction = getFragmentManager().beginTransaction();
                // AlphaFragment saves each slider move itself, so nothing is passed in.
                transaction.replace(R.id.container, new AlphaFragment());
                transaction.addToBackStack("lockAlpha");
                transaction.commit();
                break;
            case R.id.lockStyle:
                transaction = getFragmentManager().beginTransaction();
                // LockStyleFragment pops itself after a choice, which returns here.
                transaction.replace(R.id.container, new LockStyleFragment());
                transaction.addToBackStack("lockStyle");
                transaction.commit();
                break;
            case R.id.moreScreen:
                transaction = getFragmentManager().beginTransaction();
                // LockSwitchFragment saves the switch directly to LockSettings.
                transaction.replace(R.id.container, new LockSwitchFragment());
                transaction.addToBackStack("lockMoreScreen");
                transaction.commit();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
