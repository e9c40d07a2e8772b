/*
 * Shows the current property address stored under "curZaddress" in the "mypropertis" preferences
 * and opens the property screens. It also opens PropertyPayList with the bill type and the stored
 * property ids. The address is read once when the view is created. After that it is read again
 * only on a resume where the shared static flag StaticData.isFirstRun is set, and the flag is
 * cleared first. Taps on the five bill entries have no case of their own and fall to the default
 * branch. That branch reads the bill type from the view's tag.
 */
package com.pelvavan.activity.address;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.activity.account.WyAddress;
import com.pelvavan.activity.property.PropertyIntroduction;
import com.pelvavan.activity.property.PropertyPayList;
import com.pelvavan.activity.property.ServerEvaluation;
import com.pelvavan.activity.property.VillageNotification;
import com.pelvavan.utils.StaticData;

/**
 * Property tab: the current property address from "mypropertis" (tap to choose another) and the
 * entries to bills, introduction, notices and service evaluation.
 */
public class PropertyFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextView addressView;
    /**
     * Read for "curZaddress", "id" and "curZid"; a missing key gives an empty string rather than
     * null.
     */
    private SharedPreferences propertyPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_property, null);
        propertyPrefs = getActivity().getSharedPreferences("mypropertis", Context.MODE_PRIVATE);
        addressView = (TextView) rootView.findViewById(R.id.tv_propertyaddress);
        // Empty until a current property has been stored.
        addressView.setText(propertyPrefs.getString("curZaddress", ""));
        addressView.setOnClickListener(this);
        // The five bill views share this listener and are handled by the default branch of
        // onClick.
        for (int id : new int[]{R.id.tv_pay1, R.id.tv_pay2, R.id.tv_pay3, R.id.tv_pay4, R.id.tv_pay5}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.tv_introduction).setOnClickListener(this);
        rootView.findViewById(R.id.tv_notification).setOnClickListener(this);
        rootView.findViewById(R.id.tv_evaluation).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // WyAddress sets isFirstRun when the user picked another current property.
        if (StaticData.isFirstRun) {
            // Clearing the flag before the reread makes it happen once per change; without this,
            // every later resume would read the preferences again.
            StaticData.isFirstRun = false;
            addressView.setText(propertyPrefs.getString("curZaddress", ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_propertyaddress:
                startActivity(new Intent(getActivity(), WyAddress.class));
                break;
            case R.id.tv_introduction:
                startActivity(new Intent(getActivity(), PropertyIntroduction.class));
                break;
            case R.id.tv_notification:
                startActivity(new Intent(getActivity(), VillageNotification.class));
                break;
            case R.id.tv_evaluation:
                startActivity(new Intent(getActivity(), ServerEvaluation.class));
                break;
            // Any id not listed above lands here. The cast needs the tag to be a String, and a
            // view with no tag passes null as the type.
            default:
                // the bill entries: their tag is the bill type
                openPayList((String) v.getTag());
                break;
        }
    }

    /**
     * Opens the bills of one type for the current property: ids holds its "id", centerIds its
     * "curZid".
     */
    private void openPayList(String type) {
        Intent intent = new Intent(getActivity(), PropertyPayList.class);
        intent.putExtra("type", type);
        // Each extra is a one-element array. With "id" = "12" and "curZid" = "3", ids is {"12"}
        // and centerIds is {"3"}. A missing key still gives a one-element array holding "".
        intent.putExtra("ids", new String[]{propertyPrefs.getString("id", "")});
        intent.putExtra("centerIds", new String[]{propertyPrefs.getString("curZid", "")});
        startActivity(intent);
    }
}
