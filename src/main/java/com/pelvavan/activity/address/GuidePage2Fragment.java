/*
 * Shows the third fixed guide page by inflating its layout without a parent; it wires no views and
 * keeps no state.
 */
package com.pelvavan.activity.address;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavan.R;

/**
 * 欢迎页---3
 */
public class GuidePage2Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstances) {
        return inflater.inflate(R.layout.fragment_guidepager2, null);
    }

}
