/*
 * Declares a fragment with no members beyond BaseFragment.
 */
package com.ixsario.housekeeping.fragment;

import com.ixsario.housekeeping.activity.BaseFragment;

public class ShareFragment extends BaseFragment {


}
