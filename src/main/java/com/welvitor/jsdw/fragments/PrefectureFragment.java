/*
 * Inflates the fragment_prefecture layout with attachToRoot set to false, so the framework
 * attaches the view, and adds no behaviour of its own.
 */
package com.welvitor.jsdw.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvitor.jsdw.R;

public class PrefectureFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prefecture,container,false);
    }
}
