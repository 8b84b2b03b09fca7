/*
 * Feeds ViewPager2 one page per MainTabs value, building a new fragment for a position and giving
 * the matching title for a tab label. Both createFragment and getTitle resolve the position
 * through MainTabs.get and throw when it yields null. After each bind, the optional BindListener
 * is told through onBound.
 */
package com.renletor.bbworld.ui.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

import com.renletor.bbworld.ui.fragments.AccountFragment
import com.renletor.bbworld.ui.fragments.ExploreFragment
import com.renletor.bbworld.ui.fragments.GenAIFragment
import com.renletor.bbworld.ui.fragments.PremiumBitsFragment
import com.renletor.bbworld.ui.fragments.YourBitsFragment
import com.renletor.bbworld.viewmodels.MainTabs

class MainTabAdapter(
    fragment: Fragment,
    private val listener: BindListener?
)
    : FragmentStateAdapter(fragment) {

    /**
     * Positions 0 through size-1 are expected to resolve through MainTabs.get, or the lookups
     * below throw.
     */
    override fun getItemCount(): Int {
        return MainTabs.values().size
    }

    override fun createFragment(position: Int): Fragment {
        return MainTabs.get(position)?.let {
            when(it) {
                MainTabs.YourBits -> YourBitsFragment.newInstance()
                MainTabs.Explore -> ExploreFragment.newInstance()
                MainTabs.Create -> GenAIFragment.newInstance()
                MainTabs.Account -> AccountFragment.newInstance()
                MainTabs.Premium -> PremiumBitsFragment.newInstance()
            }
        } ?: throw Exception("Cannot handle tab at position $position")
    }

    fun getTitle(position: Int): String {
        return MainTabs.get(position)?.let {
            when(it) {
                MainTabs.YourBits -> "Your Bits"
                MainTabs.Explore -> "Explore"
                MainTabs.Create -> "Create"
                MainTabs.Account -> "Account"
                MainTabs.Premium -> "Premium"
            }
        } ?: throw Exception("Cannot handle tab at position $position")
    }

    /**
     * Being a fun interface, it can be passed as a lambda.
     */
    fun interface BindListener {
        fun onBound()
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The normal bind runs first, so the page is in place before the listener fires.
        super.onBindViewHolder(holder, position, payloads)
        listener?.onBound()
    }

}
