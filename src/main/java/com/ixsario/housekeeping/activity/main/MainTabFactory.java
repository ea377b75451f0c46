/*
 * Turns a tab check-box id into a fragment shown in one container. Each of the four fragment kinds
 * is created on its first request and cached by id. Every call hides the previous fragment and
 * shows the requested one in a single transaction. removeFragment only forgets a cached entry.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseFragment;
import com.ixsario.housekeeping.fragment.AboutMeFragment;
import com.ixsario.housekeeping.fragment.IndexFragment;
import com.ixsario.housekeeping.fragment.ServiceOrderFragment;
import com.ixsario.housekeeping.fragment.ShareFragment;

import java.util.HashMap;
import java.util.Map;

public class MainTabFactory {


	/**
	 * Fragments keyed by check-box id, so each tab reuses its instance.
	 */
	private Map<Integer,BaseFragment> map = new HashMap<>();
	private int resouceId;
	private FragmentManager fragmentManager;
	public MainTabFactory(int resouceId, AppCompatActivity mainControlActivity) {
		this.resouceId = resouceId;
		this.fragmentManager = mainControlActivity.getSupportFragmentManager();

	}

	/**
	 * 根据checkBox的id来显示隐藏Fragment
	 */
	public BaseFragment getInstanceByIndex(int id, BaseFragment   oldTab){
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		BaseFragment currentTab = map.get(id);
		// On a first request the fragment is added to the container and cached; for example,
		// mIndex creates an IndexFragment.
		if(currentTab==null){
			switch (id) {
			case R.id.mAboutMe:currentTab = new AboutMeFragment();
				break;

			case R.id.mIndex:currentTab = new IndexFragment();
				break;

			case R.id.mServiceOrder:currentTab = new ServiceOrderFragment();
				break;

			case R.id.mShare:currentTab = new ShareFragment();
				break;

			}
			transaction.add(resouceId,currentTab);
			map.put(id,currentTab);
		}
		if(oldTab!=null){
			transaction.hide(oldTab);
		}
		transaction.show(currentTab);
		// State loss is allowed, so a tab switch after the activity has saved its state still
		// commits.
		transaction.commitAllowingStateLoss();
		return currentTab;
	}

	/**
	 * 从Map中移除该Fragment
	 */
	public void removeFragment(int id){
		map.remove(id);
	}
}
