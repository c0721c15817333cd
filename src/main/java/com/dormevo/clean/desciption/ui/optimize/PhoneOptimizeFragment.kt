/*
 * Shows a screen of cleaning and optimizing entries whose access depends on the isVip value of the
 * token held in Settings2. initView attaches handlers through RxUtils.doubleClick. Each gated
 * handler either opens its feature or sends the user to VipOpenConfirmActivity. onStart refreshes
 * the top banner from the current token. onHiddenChanged calls getUser when the last stored fetch
 * time is at least 180 seconds old. getUser then replaces the shared token in the background, so
 * later clicks and the next onStart see the new status.
 */
package com.dormevo.clean.desciption.ui.optimize

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.privacy.agreement.Settings2
import app.util.config.checkPermission
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.api.YHRetrofitClient
import com.dormevo.clean.desciption.ui.base.BaseYHFragment
import com.dormevo.clean.desciption.ui.home.ICleanAudioFileActivity
import com.dormevo.clean.desciption.ui.home.ICleanVideoPhotoActivity
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity
import com.dormevo.clean.desciption.util.DeviceUtils
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class PhoneOptimizeFragment : BaseYHFragment() {
    override fun setLayoutResId(): Int = R.layout.fragment_phone_optimize

    /**
     * These storage permissions are spread into checkPermission before each gated entry except
     * Wi-Fi.
     */
    val permissionExternal = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Hides the banner only when a token exists and isVip is exactly 3. A missing token, isVip 0
     * or any other value such as 1 leaves it VISIBLE.
     */
    private fun setVipStatus() {
        if (Settings2.getInstance().token != null && Settings2.getInstance().token!!.isVip != 0) {
            if (Settings2.getInstance().token!!.isVip == 3) {
                requireView().findViewById<RelativeLayout>(R.id.rl_phone_optimize_top).visibility = View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_phone_optimize_top).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_phone_optimize_top).visibility = View.VISIBLE
        }
    }

    override fun initView() {
        val contextActivity = requireActivity()
        // The top container gets padding so its content sits below the status bar.
        StatusBarUtil.setPaddingSmart(contextActivity, requireView().findViewById<LinearLayout>(R.id.ll_phone_optimize_top))
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_phone_optimize_top), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Both branches open the same confirm screen with the same extra, so the banner
                // leads there whatever the VIP status is.
                if (Settings2.getInstance().token != null && Settings2.getInstance().token!!.isVip != 0)
                    startActivity(Intent(requireActivity(), VipOpenConfirmActivity::class.java).putExtra("isFromCleanComplete", true))
                else
                    startActivity(Intent(requireActivity(), VipOpenConfirmActivity::class.java).putExtra("isFromCleanComplete", true))
            }
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_video_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // A token must be present and isVip must be non-zero. Otherwise the user goes to
                // VipOpenConfirmActivity instead of the feature.
                if (Settings2.getInstance().token != null && Settings2.getInstance().token!!.isVip != 0) {
                    // The launch sits in the trailing lambda handed to checkPermission, and the
                    // spread operator passes the array elements as separate varargs.
                    checkPermission(requireActivity(), *permissionExternal)
                    {
                        // Video and photo cleaning share ICleanVideoPhotoActivity and differ only
                        // by file_type: 3 here, 2 for photos.
                        requireActivity().startActivity<ICleanVideoPhotoActivity>("file_type" to 3)
                    }
                } else {
                    startActivity(Intent(requireActivity(), VipOpenConfirmActivity::class.java).putExtra("isFromCleanComplete", true))
                }
            }
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_photo_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (Settings2.getInstance().token != null && Settings2.getInstance().token!!.isVip != 0) {
                    checkPermission(requireActivity(), *permissionExternal)
                    {
                        requireActivity().startActivity<ICleanVideoPhotoActivity>("file_type" to 2)
                    }
                } else {
                    startActivity(Intent(requireActivity(), VipOpenConfirmActivity::class.java).putExtra("isFromCleanComplete", true))
                }
            }
        })
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_audio_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (Settings2.getInstance().token != null && Settings2.getInstance().token!!.isVip != 0) {
                    checkPermission(requireActivity(), *permissionExternal)
                    {
                        requireActivity().startActivity<ICleanAudioFileActivity>()
                    }
                } else {
                    startActivity(Intent(requireActivity(), VipOpenConfirmActivity::class.java).putExtra("isFromCleanComplete", true))
                }
            }
        })
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_phone_optimize_yjyh), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (Settings2.getInstance().token != null && Settings2.getInstance().token!!.isVip != 0) {
                    checkPermission(requireActivity(), *permissionExternal)
                    {
                        startActivity(Intent(requireActivity(), OnekeyOptimizeActivity::class.java))
                    }
                } else {
                    startActivity(Intent(requireActivity(), VipOpenConfirmActivity::class.java).putExtra("isFromCleanComplete", true))
                }
            }
        })
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_phone_optimize_wfyh), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Unlike the other gated entries, Wi-Fi optimization opens without a storage
                // permission check.
                if (Settings2.getInstance().token != null && Settings2.getInstance().token!!.isVip != 0)
                    startActivity(Intent(requireActivity(), WifiOptimizeActivity::class.java))
                else
                    startActivity(Intent(requireActivity(), VipOpenConfirmActivity::class.java).putExtra("isFromCleanComplete", true))
            }
        })
    }

    /**
     * Builds the request fields, adding token only when the stored token object and its token
     * string are both non-empty. The device id goes both into the map and as a separate argument.
     */
    private fun getUser() {
        val map = mutableMapOf<String, String>()
        map.put("appSource", "msqlds")
        map.put("reqimei", DeviceUtils.getUniqueDeviceId())
        if (Settings2.getInstance().token != null && !Settings2.getInstance().token!!.token.isNullOrEmpty())
            map.put("token", Settings2.getInstance().token!!.token.toString())
        // A fresh scope on the IO dispatcher is not tied to the fragment's lifecycle, so the
        // request can finish after the fragment is gone.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = YHRetrofitClient(2).service
                    .getToken(map, DeviceUtils.getUniqueDeviceId())
                // Only code 200 with non-null data stores anything. On failure or an exception the
                // timestamp stays old, so the next unhide tries again.
                if (result.code == 200 && result.data != null) {
                    // Stored in seconds to match the comparison in onHiddenChanged.
                    MmkvUtil.set("getuser_optimize", System.currentTimeMillis() / 1000)
                    // The banner is not redrawn here; setVipStatus reflects the new token at the
                    // next onStart.
                    Settings2.getInstance().token = result.data
                }
            } catch (e: Exception) {
                // request failures are ignored
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start so the banner follows any token change made while the fragment was
        // stopped.
        setVipStatus()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val lastFetchTime = MmkvUtil.getLong("getuser_optimize")
            // Example: with a stored time of 1000, a current time of 1179 gives 179 and no fetch,
            // while 1180 gives 180 and triggers getUser.
            if (System.currentTimeMillis() / 1000 - lastFetchTime >= 180)
                getUser()
        }
    }

    override fun initData() {
    }

}
