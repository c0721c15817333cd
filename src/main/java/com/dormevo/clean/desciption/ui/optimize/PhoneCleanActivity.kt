/*
 * Runs a timed phone-cleaning screen in one of two modes, chosen by the clean_type extra. Mode 5
 * offers speaker and receiver buttons, and mode 6 offers a drainage button. Pressing a start
 * button calls startClean, which starts a 30-second progress animation and looping vibration; mode
 * 5 also plays a looping sound at full music volume. If the animation runs to its end, the result
 * activity opens with the same type. Stopping early strips the animator's listeners before ending
 * it, so that path never reaches the result screen.
 */
package com.dormevo.clean.desciption.ui.optimize

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.dialog.PhoneCleanDialog
import com.airbnb.lottie.LottieAnimationView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil

//手机清灰 / 手机排水
class PhoneCleanActivity : BaseYHActivity() {

    /**
     * Only 5 and 6 have branches below. Any other value leaves the layout's default visibility and
     * sets no Lottie animation.
     */
    private var cleanType: Int = 5
    /**
     * Drives the progress bar from 0 to 100. Its end listener is what opens the result screen, so
     * every early stop removes listeners before calling end().
     */
    private var objectAnimator: ObjectAnimator? = null
    private var phoneCleanDialog: PhoneCleanDialog? = null
    private var mVibrator: Vibrator? = null
    private var isCleaning: Boolean = false
    private var mediaPlayer: MediaPlayer? = null


    override fun setLayoutId(): Int {
        return R.layout.activity_phone_clean
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_phone_clean_top))
        StatusBarUtil.darkMode(this, true)
        mVibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (intent != null) {
            // A missing extra falls back to 5, the sound mode.
            cleanType = intent.getIntExtra("clean_type", 5)
            when (cleanType) {
                5 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_title).text = "手机清灰"
                    findViewById<ProgressBar>(R.id.progressBar_phone_clean).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_phone_clean_tip).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_phone_clean_stop).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_phone_clean_speaker).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_phone_clean_receiver).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_phone_clean_drainage).visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.lottie_phone_clean).setImageAssetsFolder("clean/images")
                    findViewById<LottieAnimationView>(R.id.lottie_phone_clean).setAnimation("clean/data.json")
                    findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.bg_phone_clean)
                }
                6 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_title).text = "手机排水"
                    findViewById<ProgressBar>(R.id.progressBar_phone_clean).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_phone_clean_tip).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_phone_clean_stop).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_phone_clean_speaker).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_phone_clean_receiver).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_phone_clean_drainage).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.lottie_phone_clean).setImageAssetsFolder("drainage/images")
                    findViewById<LottieAnimationView>(R.id.lottie_phone_clean).setAnimation("drainage/data.json")
                    findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.bg_phone_clean_one)
                }
            }
        }
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_phone_clean_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                showPhoneCleanDialog()
            }
        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_phone_clean_stop), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Mode 5 closes the screen outright, and finishClean stops sound and vibration
                // first. Mode 6 stays open and returns to its idle state, so the drainage button
                // can start a new run.
                if (cleanType == 5) {
                    finishClean()
                    finish()
                } else if (cleanType == 6) {
                    findViewById<ImageView>(R.id.iv_phone_clean_drainage).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressBar_phone_clean).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_phone_clean_tip).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_phone_clean_stop).visibility = View.GONE
                    if (mVibrator != null) {
                        mVibrator?.cancel()
                    }
                    // Listeners are removed before end() because end() fires onAnimationEnd.
                    // Otherwise a manual stop would open the result screen as if cleaning had
                    // completed.
                    if (objectAnimator != null) {
                        objectAnimator?.removeAllListeners()
                    }
                    if (objectAnimator != null) {
                        objectAnimator?.end()
                    }
                }
            }
        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_phone_clean_speaker), object : RxUtils.OnEvent {
            override fun onEventClick() {
                findViewById<ImageView>(R.id.iv_phone_clean_speaker).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_phone_clean_receiver).visibility = View.GONE
                startClean()
            }
        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_phone_clean_receiver), object : RxUtils.OnEvent {
            override fun onEventClick() {
                findViewById<ImageView>(R.id.iv_phone_clean_speaker).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_phone_clean_receiver).visibility = View.GONE
                startClean()
            }
        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_phone_clean_drainage), object : RxUtils.OnEvent {
            override fun onEventClick() {
                findViewById<ImageView>(R.id.iv_phone_clean_drainage).visibility = View.GONE
                startClean()
            }
        })
        // The player is prepared in every mode, but only mode 5 ever starts it.
        initMediaplayer()
    }

    private fun cleaningProgressBar() {
        findViewById<LottieAnimationView>(R.id.lottie_phone_clean).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottie_phone_clean).playAnimation()
        // The progress bar is animated over 30000 ms, which is one percent about every 300 ms.
        objectAnimator = ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.progressBar_phone_clean), "progress", 0, 100)
        objectAnimator?.duration = 30000
        objectAnimator?.start()
        // The listener is attached right after start(), before the animation can end, so it still
        // receives the end event.
        objectAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                Log.e("cleaningProgressBar", "--------")
                // The screen is shut down in this order: stop vibration and sound, open the result
                // screen with the current type, then close this one.
                finishClean()
                startActivity(Intent(this@PhoneCleanActivity, PhoneCleanResultActivity::class.java).putExtra("clean_type", cleanType))
                finish()
            }
        })
    }

    override fun initData() {

    }

    /**
     * Calling finishClean here means vibration and looping audio stop however the activity goes
     * away, including when the system destroys it.
     */
    override fun onDestroy() {
        super.onDestroy()
        //停止清洗
        finishClean()
    }

    private fun showPhoneCleanDialog() {
        // The dialog is created once and reused. The confirm listener is set again on every call,
        // which is harmless because it always does the same thing.
        if (phoneCleanDialog == null) {
            phoneCleanDialog = PhoneCleanDialog(this)
        }
        phoneCleanDialog?.setOnClickListen(object : PhoneCleanDialog.PhoneCleanListener {
            override fun onClickSure() {
                finishClean()
                finish()
            }
        })
        // This skips showing a window while the activity is finishing, where showing it could
        // fail.
        if (!isFinishing) {
            phoneCleanDialog?.show()
        }
    }

    private fun startClean() {
        isCleaning = true
        cleaningProgressBar()
        // hasVibrator() is checked so that devices without a vibrator are skipped rather than
        // given a pattern.
        if (mVibrator != null && mVibrator?.hasVibrator()!!) {
            // In the pattern {40, 400} with repeat index 0, the device waits 40 ms, vibrates for
            // 400 ms, then loops from the start until cancel() is called.
            mVibrator!!.vibrate(longArrayOf(40, 400), 0)
        }

        if (cleanType == 5) {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Before playback, the music stream is raised to its maximum, and FLAG_SHOW_UI shows
            // the system volume slider. The volume is not restored afterwards.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI)
            mediaPlayer?.start()
        }

        findViewById<ProgressBar>(R.id.progressBar_phone_clean).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_phone_clean_tip).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_phone_clean_stop).visibility = View.VISIBLE
    }

    private fun finishClean() {
        if (mVibrator != null) {
            mVibrator?.cancel()
        }
        // Every type prepares the player, so it is stopped and released for each of them.
        // It is set to null because finishClean() can run several times (stop, dialog confirm,
        // onDestroy), and later calls must skip the released player.
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
        // Removing the listeners first keeps end() from triggering the navigation in
        // onAnimationEnd. The same step is safe on a natural finish, when this runs from inside
        // that callback.
        if (objectAnimator != null) {
            objectAnimator?.removeAllListeners()
            objectAnimator?.end()
        }
    }

    private fun initMediaplayer() {
        mediaPlayer = MediaPlayer()
        mediaPlayer?.reset()
        // The asset is read through a file descriptor with its start offset and length, because
        // the asset lives inside the package file. The descriptor can be closed once setDataSource
        // has taken it.
        val assetFileDescriptor = assets.openFd("clean.mp3")
        mediaPlayer?.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
        assetFileDescriptor.close()
        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer?.setVolume(1f, 1f)
        // prepare() is synchronous, so the player is ready before any start button can call
        // start(). Looping keeps the sound going until finishClean stops it.
        mediaPlayer?.prepare()
        mediaPlayer?.isLooping = true
    }

    /**
     * super is not called, so the back key never closes the screen directly. It can only leave
     * through the dialog's confirm, which also stops the cleaning.
     */
    override fun onBackPressed() {
        showPhoneCleanDialog()
    }

}
