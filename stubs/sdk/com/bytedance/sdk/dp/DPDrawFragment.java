// Stand-in for the DP short-video SDK (com.bytedance.sdk.dp), which can't be had here: only the members this project calls.
package com.bytedance.sdk.dp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The short-video feed, reduced to a label. Public with a no-argument constructor because the
 * framework recreates fragments by reflection.
 */
@SuppressWarnings("deprecation")
public class DPDrawFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView label = new TextView(inflater.getContext());
        label.setText("短视频");
        label.setGravity(Gravity.CENTER);
        return label;
    }
}
