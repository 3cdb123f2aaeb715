/*
 * Edits two alpha settings kept in LockSettings, the paper alpha and the first font alpha, each
 * with its own seek bar. onCreateView sets each bar from the stored value and fills its percentage
 * label. onProgressChanged writes the moved bar's value back and refreshes the matching label.
 * Stored values are shown as percentages of 255.
 */
package com.syrorex.locker.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrorex.locker.R;
import com.syrorex.locker.config.LockSettings;

public class AlphaFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    public AlphaFragment() {
    }

    /**
     * A null root falls back to getView(), which is how onProgressChanged calls it once the view
     * exists. onCreateView passes the new view because getView() is still null there.
     */
    void updateAlphaLabel(View rootView) {
        if (rootView == null) {
            rootView = getView();
        }
        TextView tv = (TextView) rootView.findViewById(android.R.id.text1);
        tv.setText(getResources().getString(R.string.alpha_number,
                LockSettings.getInstance().getPaperAlpha() * 100 / 255d));
    }

    void updateFontAlphaLabel(View rootView) {
        if (rootView == null) {
            rootView = getView();
        }
        TextView tv = (TextView) rootView.findViewById(android.R.id.text2);
        // The same scaling against 255 applies to the font alpha.
        tv.setText(getResources().getString(R.string.alpha_number_text,
                LockSettings.getInstance().getFontFirstAlpha() * 100 / 255d));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alpha, container, false);
        SeekBar alphaBar = (SeekBar) view.findViewById(R.id.alphaBar);
        alphaBar.setProgress(LockSettings.getInstance().getPaperAlpha());
        alphaBar.setOnSeekBarChangeListener(this);
        SeekBar fontAlphaBar = (SeekBar) view.findViewById(R.id.fontBrightBar);
        fontAlphaBar.setProgress(LockSettings.getInstance().getFontFirstAlpha());
        fontAlphaBar.setOnSeekBarChangeListener(this);
        updateAlphaLabel(view);
        updateFontAlphaLabel(view);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes not made by the user are ignored, so setting progress from code writes nothing
        // back.
        if (fromUser) {
            // Any bar other than alphaBar is treated as the font bar.
            boolean backAlpha = seekBar.getId() == R.id.alphaBar;
            if (backAlpha) {
                LockSettings.getInstance().setPaperAlpha(progress);
                updateAlphaLabel(null);
            } else {
                LockSettings.getInstance().setFontFirstAlpha(progress);
                updateFontAlphaLabel(null);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
