/*
 * Empty abstract base extending BaseFragment; it adds no members.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import com.evdanix.cet.fragment.BaseFragment;

public abstract class MainPageFragmentChildBase extends BaseFragment {
}
