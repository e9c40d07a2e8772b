/*
 * Shows the last guide page and gives its experience button to ExperienceClickListener, together
 * with the target extra from the hosting activity's intent, which decides the screen opened next.
 */
package com.pelvavan.activity.address;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavan.R;

/**
 * 欢迎页---4
 */
public class GuidePage3Fragment extends Fragment {

    private TextView experienceButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstances) {
        View rootView = inflater.inflate(R.layout.fragment_guidepager3, null);
        experienceButton = (TextView) rootView.findViewById(R.id.tv_experience);
        // The extra is null when the intent lacks it, and ExperienceClickListener treats that like
        // any value other than "1".
        String target = getActivity().getIntent().getStringExtra("target");
        
        experienceButton.setOnClickListener(new ExperienceClickListener(this, target));
        return rootView;
    }

}
