/*
 * Runs a timed cleaning screen. initView reads the mode and the amount from the launching intent
 * and shows that mode's Lottie animation. It then counts the number view down from the amount to
 * "0" over three seconds. When the count ends, the listener switches the screen to its completed
 * state. One second later it opens CleaningCompleteActivity with the same type and finishes. The
 * back key is consumed the whole time, so the sequence cannot be left part way.
 */
package com.dormevo.clean.desciption.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.view.NumberAnimTextView
import kotlinx.android.synthetic.main.activity_cleaning.*
import org.jetbrains.anko.startActivity

class CleaningActivity : BaseYHActivity() {

    //深度清理传1，大文件清理传2，安装包清理传3，一键加速传4
    var type = 1

    /**
     * Kept as a string because it is passed straight to setNumberRange as the start value and
     * shown again once the count is done.
     */
    private var rubbishNumber = "0"


    override fun setLayoutId(): Int {
        return R.layout.activity_cleaning
    }

    /**
     * With false, the animation assets and labels are picked by type: type 1 hides the label and
     * number block, while types 2 and 3 show them with their own text. Any other type, such as 4,
     * leaves the animation and labels as the layout set them. With true, the animation is swapped
     * for the check image, and only type 3 gets the install-package wording.
     */
    fun setAnimation(isComplete: Boolean) {
        if (!isComplete) {
            lottie_animation_view.visibility = View.VISIBLE
            im_complete.visibility = View.INVISIBLE
            when (type) {
                1 -> {
                    lottie_animation_view.setImageAssetsFolder("cleaning/deep/images")
                    lottie_animation_view.setAnimation("cleaning/deep/data.json")
                    tv_type_name.visibility = View.GONE
                    cl_number_info.visibility = View.GONE
                }
                2 -> {
                    lottie_animation_view.setImageAssetsFolder("cleaning/largefile/images")
                    lottie_animation_view.setAnimation("cleaning/largefile/data.json")
                    tv_type_name.text = "正在清理垃圾中…"
                    tv_type_name.visibility = View.VISIBLE
                    cl_number_info.visibility = View.VISIBLE
                }
                3 -> {
                    lottie_animation_view.setImageAssetsFolder("cleaning/installpackage/images")
                    lottie_animation_view.setAnimation("cleaning/installpackage/data.json")
                    tv_type_name.text = "正在清理安装包…"
                    tv_type_name.visibility = View.VISIBLE
                    cl_number_info.visibility = View.VISIBLE
                }
            }

        } else {
            lottie_animation_view.visibility = View.INVISIBLE
            im_complete.visibility = View.VISIBLE
            if (type == 3) {
                tv_type_name.text = "安装包被清理"

            } else {
                tv_type_name.text = "垃圾文件被清理"
            }

            // The count ends on "0", so the starting amount is put back here and the finished
            // screen shows the total cleaned.
            number.text = rubbishNumber


        }
    }


    /**
     * Returning true consumes both the down and the up event of the back key, so onBackPressed is
     * never reached here; every other key is passed on.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        //屏蔽返回键
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra falls back to 1, the deep-clean animation.
        type = intent.getIntExtra("type", 1)
        rubbishNumber = intent.getStringExtra("rubbishNumber")
        setAnimation(false)
        number.setDuration(3000);
        // The start value is the amount and the end value is "0", so the number counts down.
        number.setNumberRange(rubbishNumber, "0");
        number.setOnEndLisenter(object : NumberAnimTextView.OnEndListener{
            override fun onEndListener() {
                setAnimation(true)
                // The one-second delay keeps the completed state on screen before it moves on.
                Handler().postDelayed(object : Runnable {
                    @SuppressLint("WrongConstant")
                    override fun run() {
                        //清理结果界面

                        startActivity<CleaningCompleteActivity>("type" to type)
                        // Finishing here keeps back on the result screen from returning to this
                        // animation.
                        finish()

                    }
                }, 1000)

            }

        })
    }

    override fun initData() {

    }


}
