/*
 * Opens the main screen when the target given at construction is exactly "1", and the city
 * selector for any other value, null included. It then finishes the hosting activity.
 */
package com.pelvavan.activity.address;

import android.content.Intent;
import android.view.View;

import com.pelvavan.activity.CitySelector;
import com.pelvavan.activity.Main;

/**
* <p>体验按钮：target 为 "1" 时进入首页，否则进入城市选择</p>
*/
class ExperienceClickListener implements View.OnClickListener {
    final GuidePage3Fragment fragment;
    private final String target;

    ExperienceClickListener(GuidePage3Fragment fragment, String target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        if("1".equals(target)) {
            intent = new Intent(fragment.getActivity(), Main.class);
        } else {
            intent = new Intent(fragment.getActivity(), CitySelector.class);
        }
        if(intent != null) {
            fragment.startActivity(intent);
            // Finishing the host activity removes the guide pages from the back stack, so Back
            // does not return to them.
            fragment.getActivity().finish();
        }
    }
}
