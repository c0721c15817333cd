/*
 * Shows a full-screen dialog explaining one permission, and its code picks the text: "0" for
 * device and "1" for storage. show and dismiss are overridden so that once the dialog has been
 * dismissed for its code, later show calls on the same instance do nothing. The back key finishes
 * the owner activity instead of closing the dialog.
 */
package com.dormevo.clean.desciption.ui.splash

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import com.dormevo.clean.desciption.R

class PermissionDialog : Dialog {
    /**
     * Only "0" and "1" are recognized; with any other value, show never displays the dialog.
     */
    var code: String? = "0"

    constructor(context: Context, code: String?) : super(context) {
        this.code = code
    }

    /**
     * Each flag is set only by dismiss when the code matches, and code is fixed in the
     * constructor, so one instance only ever uses one of the two flags.
     */
    var isDeviceDismissed = false
    var isStorageDismissed = false

    private fun initView() {
        when (code) {
            "0" -> {
                findViewById<TextView>(R.id.tv_permission_name).text = "设备权限"
                findViewById<TextView>(R.id.tv_permission_content).text =
                    "用于识别设备，进行设备安全保障等功能"
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_permission_name).text = "存储权限"
                findViewById<TextView>(R.id.tv_permission_content).text =
                    "用于缓存图片，存储相关必要信息"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        // A translucent black background over a window that matches the parent in both directions
        // dims the whole screen behind the card.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Consumes every key. Back finishes ownerActivity if one was set, and otherwise does nothing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = " + code)
        when (code) {
            "0" -> {
                if (!isDeviceDismissed) {
                    super.show()
                    // initView runs after super.show because the first show triggers onCreate,
                    // which sets the content view; findViewById would find nothing before that.
                    initView()
                }
            }
            "1" -> {
                if (!isStorageDismissed) {
                    super.show()
                    initView()
                }
            }
        }
    }

    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = " + code)
        when (code) {
            "0" -> isDeviceDismissed = true
            "1" -> isStorageDismissed = true
        }
        super.dismiss()
    }
}
