/*
 * Common base for the app's fragments; implementing CDConstants lets subclasses use its nested
 * constants, such as OptCode, without qualifying them.
 */
package com.welvitor.csdw.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.welvitor.csdw.util.CDConstants;

public class BaseFragment extends Fragment implements CDConstants {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
