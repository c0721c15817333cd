/*
 * Shows a usage hint as a window pinned to the bottom of the screen, full width and only as tall
 * as its content. It starts the frame animation held by its image and stops it on destroy if it is
 * still running.
 */
package com.dormevo.clean.desciption.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.dormevo.clean.desciption.R

class UsageYHDialogActivity : AppCompatActivity() {
    private var drawable: AnimationDrawable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_dialog)
        window.setGravity(Gravity.BOTTOM)
        val params: WindowManager.LayoutParams = window.attributes
        params.width = MATCH_PARENT
        params.height = WRAP_CONTENT
        // Assigning the attributes back is what applies the changed width and height to the
        // window.
        window.attributes = params
        drawable =
            (findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable)

        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        drawable?.let {
            // Stopping is skipped when the animation has already ended.
            if (drawable!!.isRunning) {
                drawable!!.stop()
            }
        }
    }

}
