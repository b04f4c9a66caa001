/*
 * Base for view-model fragments: it inflates the subclass's layout, then in onViewCreated creates
 * the view model before initView, startObserve and initData, so observers exist before data loads.
 */
package com.cytaria.scan.phone.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cytaria.scan.phone.vm.base.BaseViewModel

abstract class ZsBaseVMFragmentPS<VM : BaseViewModel> : Fragment() {

    /**
     * Reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(setLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = initVM()
        initView()
        startObserve()
        initData()
    }

    abstract fun setLayoutResId(): Int

    abstract fun initVM(): VM

    abstract fun initView()

    abstract fun initData()

    abstract fun startObserve()
}
