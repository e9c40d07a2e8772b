/*
 * Builds the "mine" tab and sends taps on its six text views to other screens. The AppHelper
 * fetched when the view is created is shared by onResume and onClick to check login state. The
 * phone label is also the login entry. On every resume it shows the stored phone if the user is
 * logged in, or a prompt otherwise. Tapping it opens the login screen only when no one is logged
 * in.
 */
package com.pelvavan.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.activity.account.IndentList;
import com.pelvavan.activity.account.MyActivities;
import com.pelvavan.activity.account.MyAddressManager;
import com.pelvavan.activity.account.PersonalSet;
import com.pelvavan.activity.account.WyAddress;
import com.pelvavan.activity.login.UserLogintwo;
import com.pelvavan.utils.AppHelper;

/**
 * "Mine" tab: entries to orders, joined activities, delivery addresses, property address and
 * personal settings.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextView phoneView;
    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onResume or any click, so
     * both can rely on it.
     */
    private AppHelper appHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container does not resolve the root's layout parameters;
        // the framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        appHelper = AppHelper.getInstance(getActivity());
        phoneView = (TextView) rootView.findViewById(R.id.tv_phone);
        phoneView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_myorder).setOnClickListener(this);
        rootView.findViewById(R.id.tv_myactivities).setOnClickListener(this);
        rootView.findViewById(R.id.tv_myaddress).setOnClickListener(this);
        rootView.findViewById(R.id.tv_wyaddress).setOnClickListener(this);
        rootView.findViewById(R.id.tv_personalset).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        // Running on each resume lets the label pick up a login finished in UserLogintwo once the
        // user comes back to this tab.
        super.onResume();
        // 已登录显示手机号，未登录点击去登录
        phoneView.setText(appHelper.isLoggedIn() ? appHelper.getPhone() : "点击登录");
    }

    @Override
    public void onClick(View v) {
        // Every entry except the phone opens its screen whatever the login state is.
        switch (v.getId()) {
            case R.id.tv_phone:
                // When already logged in, a tap on the phone does nothing.
                if (!appHelper.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), UserLogintwo.class));
                }
                break;
            case R.id.tv_myorder:
                startActivity(new Intent(getActivity(), IndentList.class));
                break;
            case R.id.tv_myactivities:
                startActivity(new Intent(getActivity(), MyActivities.class));
                break;
            case R.id.tv_myaddress:
                startActivity(new Intent(getActivity(), MyAddressManager.class));
                break;
            case R.id.tv_wyaddress:
                startActivity(new Intent(getActivity(), WyAddress.class));
                break;
            case R.id.tv_personalset:
                startActivity(new Intent(getActivity(), PersonalSet.class));
                break;
        }
    }
}
