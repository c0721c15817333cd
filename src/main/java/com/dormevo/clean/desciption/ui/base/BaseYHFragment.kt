package com.dormevo.clean.desciption.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * Base of the tab fragments: inflates setLayoutResId(), then, once the view exists, runs
 * initView before initData (the same order as BaseYHActivity).
 */
abstract class BaseYHFragment : Fragment() {

    abstract fun setLayoutResId(): Int // 返回布局文件id
    abstract fun initView()
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(setLayoutResId(), container, false)
    }

    /**
     * Runs once onCreateView has returned the view, so initView can look up child views and
     * initData can fill them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
