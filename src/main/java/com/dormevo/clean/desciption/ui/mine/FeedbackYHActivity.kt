/*
 * Collects a feedback message, a phone contact and a feedback category, then passes a filled
 * FeedYHbackBean to FeedbackViewModel.getFeedback. initView wires the views: a length warning on
 * the message field, a RadioGroup listener that stores the category code and recolors the buttons,
 * and a commit handler that validates input before building the bean. The submit result comes back
 * through feedbackResult, which startObserve turns into a toast followed by finish(), so any
 * result ends the screen. A contact dialog copies a fixed string to the clipboard.
 */
package com.dormevo.clean.desciption.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import app.util.config.isPhoneNumber
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.FeedYHbackBean
import com.dormevo.clean.desciption.ui.base.BaseYHVMActivity
import com.dormevo.clean.desciption.util.AppUtils
import com.dormevo.clean.desciption.util.DeviceUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import crypto.util.StringUtils2
import com.dormevo.clean.desciption.util.ToastUtils
import com.dormevo.clean.desciption.vm.FeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackYHActivity : BaseYHVMActivity<FeedbackViewModel>() {
    override fun setLayoutId(): Int {
        return R.layout.activity_feedback_yh;
    }

    /**
     * Category code sent with each submission, set to 1, 2, 3 or 99 by the radio listener; it
     * starts at 1, so a submit without touching the group sends 1.
     */
    var feedbackType = 1;
    override fun initData() {
    }

    /**
     * Created on the first showContact call and reused after that; once set, it stays non-null for
     * the activity's lifetime.
     */
    var mDialog: Dialog? = null
    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.my_dialog)
        }
        // The content view is set again on every show, so the cancel and copy views are looked up
        // fresh and their listeners attach to the views now shown.
        mDialog!!.setContentView(R.layout.dialog_copy)
        val cancel = mDialog!!.findViewById<View>(R.id.iv_cancel)
        cancel.setOnClickListener { mDialog!!.dismiss() }
        val copy = mDialog!!.findViewById<View>(R.id.tv_copy)
        copy.setOnClickListener {
            val cmb =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Replaces whatever the primary clipboard held with a fixed plain-text clip labelled
            // "Label"; the confirmation toast uses the application context.
            val mClipData = ClipData.newPlainText("Label", "123456789")
            cmb.setPrimaryClip(mClipData)
            Toast.makeText(this.application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // Lets a tap outside the dialog dismiss it, as well as the cancel view.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }


    override fun initView(savedInstanceState: Bundle?) {

        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top));
        StatusBarUtil.darkMode(this);
        findViewById<TextView>(R.id.tv_title).text = "意见反馈";
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        var et_idea = findViewById<EditText>(R.id.et_idea);
        et_idea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit, including deletions, and warns whenever the text is 200 or more
            // characters long; for example, typing a 201st character or deleting back to 200 both
            // show the toast. The watcher only warns and never shortens the text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val et_idea = findViewById<EditText>(R.id.et_idea)

                if (et_idea.text.length >= 200) {
                    ToastUtils.showShort("已达到最大输入限制");
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })


        var et_idea_phone = findViewById<EditText>(R.id.et_phone);
        et_idea_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {

            }
        })

        var radioGroup = findViewById<RadioGroup>(R.id.rg_feedback);
        // Each branch sets feedbackType and tints the checked button with color_409EFF and the
        // other three white, so only one button shows the highlight; checking rb_gz, for example,
        // gives feedbackType 3. Any other id, such as -1 when the group is cleared, falls to else
        // and leaves both the type and the tints unchanged.
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_jy -> {
                        feedbackType = 1;
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_jy),
                            ColorStateList.valueOf(resources.getColor(R.color.color_409EFF))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_ts),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_gz),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_qt),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                    }
                    R.id.rb_ts -> {
                        feedbackType = 2;
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_jy),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_ts),
                            ColorStateList.valueOf(resources.getColor(R.color.color_409EFF))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_gz),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_qt),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                    }
                    R.id.rb_gz -> {
                        feedbackType = 3;
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_jy),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_ts),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_gz),
                            ColorStateList.valueOf(resources.getColor(R.color.color_409EFF))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_qt),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                    }
                    R.id.rb_qt -> {
                        // This button maps to 99 rather than 4, so the codes are not consecutive.
                        feedbackType = 99;
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_jy),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_ts),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_gz),
                            ColorStateList.valueOf(resources.getColor(R.color.white))
                        );
                        ViewCompat.setBackgroundTintList(
                            findViewById<RadioButton>(R.id.rb_qt),
                            ColorStateList.valueOf(resources.getColor(R.color.color_409EFF))
                        );
                    }
                    else -> {}
                }
            }
        });


        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // Phone gate first: the untrimmed text must be exactly 11 characters and pass
            // isPhoneNumber. If either check fails, only the phone-error toast is shown and the
            // message is never examined.
            if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11 && isPhoneNumber(
                    findViewById<EditText>(R.id.et_phone).text.toString()
                )
            ) {
                // Content gate: trimming drops leading and trailing characters up to and including
                // space, which covers tabs, newlines and control characters. A message of three
                // spaces trims to an empty string and triggers the empty-content toast.
                if (!StringUtils2.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString()
                        .trim { it <= ' ' }) && !StringUtils2.isEmpty(
                        findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                    )&&findViewById<EditText>(R.id.et_phone).text.toString().length==11
                ) {
                    // A new bean is built on each tap from the fixed app source, the app version
                    // name, the unique device id, the trimmed message and phone, and the current
                    // feedbackType.
                    var feedYHbackBean = FeedYHbackBean()
                    feedYHbackBean.appSource = "msqlds"
                    feedYHbackBean.appVersion = AppUtils.getAppVersionName()
                    feedYHbackBean.deviceId = DeviceUtils.getUniqueDeviceId()
                    feedYHbackBean.content =
                        findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                    feedYHbackBean.contactInformation =
                        findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                    feedYHbackBean.feedbackType = feedbackType;
                    // Returns nothing here; the outcome arrives asynchronously through
                    // feedbackResult. The !! throws if the base class has not yet assigned
                    // mViewModel.
                    mViewModel!!.getFeedback(feedYHbackBean)
                } else {
                    ToastUtils.showShort("反馈内容或者联系人不能为空");
                }
            } else {
                ToastUtils.showShort("请输入正确的手机号码");
            }
        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            showContact()
        }
    }

    /**
     * Resolves the ViewModel through Koin's getViewModel, which scopes it to this activity.
     */
    override fun initVM(): FeedbackViewModel {
        return getViewModel<FeedbackViewModel>()
    }

    override fun startObserve() {
        // Observes with this activity as the lifecycle owner, so updates arrive only while it is
        // active. Each emitted message, which may be null, is toasted and then the activity
        // finishes, whatever the message says.
        mViewModel!!.feedbackResult.observe(this, Observer<String?> { msg ->
            ToastUtils.showShort(
                msg
            )
            finish()
        })
    }


}
