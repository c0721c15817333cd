// Stand-in for Anko commons (org.jetbrains.anko, not served by any registry): only the members the
// app calls — startActivity<T>(extras) on a Context or an androidx Fragment, dip, and
// AnkoInternals.internalStartActivity, which builds the Intent with its extras and starts it.
@file:JvmName("AnkoKt")

package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
