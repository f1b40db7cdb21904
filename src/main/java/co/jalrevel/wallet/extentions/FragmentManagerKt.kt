/*
 * FragmentManager helpers for typed fragment lookup by id or tag, a present routine that swaps the
 * fragment shown in a container within one transaction, and popping several back-stack entries by
 * name.
 */
package co.jalrevel.wallet.extentions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.jalrevel.wallet.util.LogJalreVel

inline fun <reified T : Fragment?> FragmentManager.findFragmentTById(@IdRes id: Int): T? {
    return findFragmentById(id) as? T
}

inline fun <reified T : Fragment> FragmentManager.findFragmentTByTag(tag: String?): T? {
    return findFragmentByTag(tag) as? T
}

inline fun FragmentManager.present(
    containerId: Int,
    fragmentTag: String?,
    toStack: Boolean,
    newFragmentSynchronous: () -> Fragment,
): Fragment? {
    LogJalreVel.d("FragmentManager.present: ", fragmentTag)
    val hideFragment = findFragmentById(containerId)
    var newFragment = findFragmentByTag(fragmentTag)
    var iAdded = false
    beginTransaction().run {
        if (hideFragment != null) {
            saveFragmentInstanceState(hideFragment)
            detach(hideFragment)
        }
        // Only a newly created fragment is pushed on the back stack, so reattaching an existing
        // tag never adds an entry.
        if (newFragment == null) {
            newFragment = newFragmentSynchronous.invoke()
            add(containerId, newFragment!!, fragmentTag)
            iAdded = true
        } else {
            hideFragment?.let { detach(it) }
            attach(newFragment!!)
        }
        if (toStack && iAdded) addToBackStack(fragmentTag)
        // commit is asynchronous, so the returned fragment may not be attached yet.
        commit()
    }
    return newFragment
}

/**
 * Pops each name in turn, and the default flag also removes the named entry itself.
 */
fun FragmentManager.popBackStackImmediate(vararg names: String, flags: Int = FragmentManager.POP_BACK_STACK_INCLUSIVE) {
    names.forEach {
        popBackStackImmediate(
            it,
            flags
        )
    }
}
