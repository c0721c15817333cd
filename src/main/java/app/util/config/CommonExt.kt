/*
 * Top-level helpers for screens: a mobile-number check, click and color shortcuts, theme attribute
 * lookup, a permission flow and a delete prompt. checkPermission tests each permission against the
 * application context and runs the callback at once if all are granted. Otherwise it asks through
 * RxPermissions and shows PermissionDialog on refusal. showDeleteFileDialog wraps
 * ConfirmDeleteDialog so only its agree button reaches the callback.
 */
package app.util.config

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.ConfirmDeleteDialog
import app.ui.dialog.PermissionDialog
import com.dormevo.clean.desciption.app.MyYHApplication
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.regex.Pattern

fun isPhoneNumber(mobiles: String?): Boolean {
    return try {
        // Requires eleven digits, a leading 1 and a second digit from 3 to 9: 13812345678 matches,
        // 12812345678 does not. A null input makes matcher throw, and the catch turns that into
        // false.
        val p = Pattern.compile("^1[3-9]\\d{9}$")
        val m = p.matcher(mobiles)
        m.matches()
    } catch (e: Exception) {
        false
    }
}

fun <T : View> T.setSafeClickListener(block: (T) -> Unit) {
    // The clicked view is cast back to T, so the block receives the receiver's own type.
    this.setOnClickListener { block(it as T) }
}

fun View.getViewColor(colorRes: Int): Int = context.getContextColor(colorRes)

fun Context.getContextColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun TypedValue.resolveResourceId(attr: Int, theme: Resources.Theme): Int {
    // Passing true resolves references, so resourceId holds the final resource rather than an
    // attribute reference.
    theme.resolveAttribute(attr, this, true)
    return resourceId
}

fun FragmentActivity.checkPermission(permissions: Array<String>, callback: (() -> Unit)?) {
    // When everything is already granted, the callback runs synchronously and no RxPermissions
    // instance is created.
    if (hasPermissions(*permissions)) {
        callback?.invoke()
        return
    }
    val rxPermissions = RxPermissions(this)
    // requestEach emits once per permission; all() folds them, so the callback runs once when
    // every one is granted, and the dialog once otherwise.
    rxPermissions.requestEach(*permissions).all { it.granted }.subscribe { granted ->
        if (granted) {
            callback?.invoke()
        } else {
            PermissionDialog(this, 0).show()
        }
    }
}

// The screens call this as a plain function with the activity first.
@JvmName("checkPermissionOf")
fun checkPermission(activity: FragmentActivity, vararg permissions: String, success: (() -> Unit)? = null) =
    activity.checkPermission(arrayOf(*permissions), success)

/**
 * An empty list gives true.
 */
fun hasPermissions(vararg permissions: String): Boolean = permissions.all { isPermissionGranted(it) }

fun isPermissionGranted(permission: String): Boolean {
    // Below API 23, permissions are granted at install time, so no runtime check is made.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return true
    }
    return ContextCompat.checkSelfPermission(MyYHApplication.CONTEXT, permission) == PackageManager.PERMISSION_GRANTED
}

fun Activity.showDeleteFileDialog(size: Int, callback: (() -> Unit)?) {
    ConfirmDeleteDialog(this, size).apply {
        setOnConfirmListener(object :ConfirmDeleteDialog.OnConfirmListener{
            override fun onClickAgree() {
                callback?.invoke()
            }
        })
    }.show()
}

// The screens call this as a plain function with the activity first.
@JvmName("showDeleteFileDialogOf")
fun showDeleteFileDialog(activity: Activity, size: Int, callback: (() -> Unit)?) =
    activity.showDeleteFileDialog(size, callback)
