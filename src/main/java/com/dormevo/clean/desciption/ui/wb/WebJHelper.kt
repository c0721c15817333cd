/*
 * Starts the web activities, putting url, title and type extras under the ARG_ keys that
 * WJSAActivity3.getBundleExtras reads back. showWeb targets WJSAActivity2 and showAgreementWeb
 * targets WJSAActivity3.
 */
package com.dormevo.clean.desciption.ui.wb

import android.content.Context
import android.content.Intent

object WebJHelper {

    interface WebLoadCallBack{
        fun loadBefore(url:String?)
        fun loadComplete(url:String?)
        fun loadError(url:String?)
    }

    /**
     * No-op implementation, so callers can override only the callbacks they need.
     */
    class SimpleWebLoadCallBack : WebLoadCallBack{
        override fun loadBefore(url: String?) {
        }

        override fun loadComplete(url: String?) {
        }

        override fun loadError(url: String?) {
        }
    }



    const val ARG_URL = "url"
    const val ARG_TITLE = "title"
    const val ARG_TYPE = "type"

    const val VIP_URL = "https://vip.example/page?version=0.3"



    /**
     * context must be non-null, since context!! throws on null; with the default type 0,
     * WJSAActivity3 fetches the agreement config before loading.
     */
    fun showWeb(context: Context?, url: String?, title: String?,type: Int = 0) {
        val intent = Intent()
        intent.putExtra(ARG_URL, url)
        intent.putExtra(ARG_TITLE, title)
        intent.putExtra(ARG_TYPE, type)
        intent.setClass(context!!, WJSAActivity2::class.java)
        context.startActivity(intent)
    }
    fun showAgreementWeb(context: Context?, url: String?, title: String?,type: Int = 0) {
        val intent = Intent()
        intent.putExtra(ARG_URL, url)
        intent.putExtra(ARG_TITLE, title)
        intent.putExtra(ARG_TYPE, type)
        intent.setClass(context!!, WJSAActivity3::class.java)
        context.startActivity(intent)
    }

}
