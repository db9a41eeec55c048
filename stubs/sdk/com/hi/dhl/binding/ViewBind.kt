// Stand-in for hi-dhl Binding: `by viewbind<T>()` for activities and fragments.
package com.hi.dhl.binding

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hi.dhl.binding.viewbind.ActivityViewBinding
import com.hi.dhl.binding.viewbind.FragmentViewBinding

inline fun <reified T : Any> Activity.viewbind() = ActivityViewBinding(T::class.java, this)

inline fun <reified T : Any> Fragment.viewbind() = FragmentViewBinding(T::class.java, this)
