/*
 * Plays a video from the path in the "video_url" extra in a VideoView with a standard
 * MediaController. initData reads videoUrl, so it gets the extra only if initView runs first. The
 * lifecycle overrides resume, pause and suspend the view along with the activity.
 */
package com.dormevo.clean.desciption.ui.home

import android.os.Bundle
import android.view.KeyEvent
import android.widget.MediaController

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil

import kotlinx.android.synthetic.main.activity_video_play.*

class VideoPlayActivity : BaseYHActivity() {

    var videoUrl = ""
    var controller: MediaController? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_video_play
    }

    override fun initData() {
        controller = MediaController(this@VideoPlayActivity)
        video_view.setMediaController(controller)
        video_view.setVideoPath(videoUrl)
        video_view.start()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_waste)
        StatusBarUtil.darkMode(this, false)
        // On a missing extra, toString on null gives the text "null", not an empty string, and
        // that becomes the video path.
        videoUrl = intent?.getStringExtra("video_url").toString()
        println("当前需要播放的地址为" + videoUrl)
        setClickLisner()
    }

    private fun setClickLisner() {
        RxUtils.doubleClick(im_finish, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key finishes the activity directly and is consumed, so onBackPressed is
        // bypassed for hardware back.
        return if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback after the activity returns to the foreground, paired with the pause in
        // onPause.
        video_view.resume()
    }

    override fun onPause() {
        super.onPause()
        video_view.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view's playback resources once the activity is gone.
        video_view.suspend()
    }
}
