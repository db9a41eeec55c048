// Stand-in for hi-dhl Binding: property delegates that make a view binding through its static inflate/bind.
package com.hi.dhl.binding.viewbind

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

private fun <T> Class<T>.call(name: String, types: Array<Class<*>>, vararg args: Any): T =
    cast(getMethod(name, *types).invoke(null, *args))

private fun <T> Class<T>.inflate(inflater: LayoutInflater): T = call("inflate", arrayOf(LayoutInflater::class.java), inflater)

private fun Any.root(): View = javaClass.getMethod("getRoot").invoke(this) as View

class ActivityViewBinding<T : Any>(private val classes: Class<T>, activity: Activity) : ReadOnlyProperty<Activity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        binding ?: classes.inflate(thisRef.layoutInflater).also { binding = it; thisRef.setContentView(it.root()) }
}

class FragmentViewBinding<T : Any>(private val classes: Class<T>, fragment: Fragment) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null
    private var observing = false

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        if (!observing) {
            observing = true
            thisRef.viewLifecycleOwnerLiveData.observeForever { if (it == null) binding = null }
        }
        val view = thisRef.view
        return (if (view == null) classes.inflate(thisRef.layoutInflater)
        else classes.call("bind", arrayOf(View::class.java), view)).also { binding = it }
    }
}

class DialogViewBinding<T : Any>(private val classes: Class<T>) : ReadOnlyProperty<Dialog, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Dialog, property: KProperty<*>): T =
        binding ?: classes.inflate(thisRef.layoutInflater).also { binding = it; thisRef.setContentView(it.root()) }
}

class ViewGroupViewBinding<T : Any>(private val classes: Class<T>, private val inflater: LayoutInflater) :
    ReadOnlyProperty<ViewGroup, T> {
    private var binding: T? = null

    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): T = binding ?: classes.call(
        "inflate", arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType!!),
        inflater, thisRef, true
    ).also { binding = it }
}
