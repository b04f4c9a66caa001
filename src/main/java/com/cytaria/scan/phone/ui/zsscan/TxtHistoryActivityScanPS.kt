/*
 * Shows stored text scan records in a three-column grid and lets the user pick records and delete
 * them. `initData` calls `init`, which reads the record list from `ScanResultUtilsSup` and either
 * shows the empty view or calls `dealData`. `dealData` copies the records into `mSupHistoryList`,
 * and `PSHistoryAdapter` uses that same list. The edit, select-all and checkbox handlers keep the
 * bottom bar's label, count and delete button in step with each item's `isSelected` flag. A
 * confirmed delete removes either the whole files directory or each selected record's text file
 * and entry, then `init` reloads the screen.
 */
package com.cytaria.scan.phone.ui.zsscan

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytaria.scan.phone.R
import com.cytaria.scan.phone.adapter.PSHistoryAdapter
import com.cytaria.scan.phone.bean.SupHistoryBean
import com.cytaria.scan.phone.dialog.DeleteHistoryDialogPS
import com.cytaria.scan.phone.ui.base.ZsBaseActivityPS
import com.cytaria.scan.phone.util.ScanResultUtilsSup
import com.cytaria.scan.phone.util.StatusBarUtilSup

class TxtHistoryActivityScanPS : ZsBaseActivityPS() {

    /**
     * 记录列表是否可编辑
     */
    private var canEdit = true

    /**
     * 记录是否全选
     */
    private var isAllSelected = false

    /**
     * Filled in place by `dealData` rather than reassigned, because the adapter holds this same
     * instance and `notifyDataSetChanged` only shows changes made to it.
     */
    private var mSupHistoryList: MutableList<SupHistoryBean> = arrayListOf()

    /**
     * Stays null until the first load finds records, so the helpers below check it before use.
     */
    private var mAdapterPS: PSHistoryAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.ps_activity_txt_history_sup
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtilSup.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_history_top))
        findViewById<RecyclerView>(R.id.rcv_history).layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // While `canEdit` is true the screen is in browse mode, so a tap enters edit mode. The
        // flag is flipped afterwards, and the adapter gets the new value.
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            if (canEdit) getEdit() else getComplete()
            canEdit = !canEdit
            setCanEdit(canEdit)
            getNotifi()
        }

        // Flips the flag first, because `getSelectall` applies the flipped value to every item.
        findViewById<TextView>(R.id.tv_all).setOnClickListener {
            isAllSelected = !isAllSelected
            getSelectall()
        }

        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // Deletion only runs from the dialog's `sure` callback. Closing the dialog any other
            // way leaves the records untouched.
            val deleteHistoryDialogPS = DeleteHistoryDialogPS(this)
            deleteHistoryDialogPS.setOnSelectButtonListener(object :
                DeleteHistoryDialogPS.OnSelectButtonListener {
                override fun sure() {
                    deleteHistory()
                }
            })
            deleteHistoryDialogPS.show()
        }
    }

    override fun initData() {
        init()
    }

    /**
     * Chooses between two paths. With select-all active, it removes the whole app files directory
     * and clears all records. Otherwise it gathers the ids of selected items as a comma-joined
     * string, for example "3,5,", and passes it to `toDelete`.
     */
    private fun deleteHistory() {
        var historyIds = ""
        if (isAllSelected) {
            // 全选状态
            if (mSupHistoryList.size > 0) {
                for (item in mSupHistoryList) {
                    historyIds += item.id.toString() + ","
                }
                //文件保存地址
                val deleteFile = FileUtilSup.DeleteFolder(filesDir.path)
                Log.e("file path delete all", filesDir.path)
                // The records and the screen are cleared only if the directory removal reports
                // success. On failure everything stays as it was.
                if (deleteFile) {
                    // 更新页面
                    updateBottomSatus()
                    ScanResultUtilsSup.clearHistory()
                    init()
                }
            }
        } else {
            if (mSupHistoryList.size > 0) {
                for (item in mSupHistoryList) {
                    // `isSelected` must be non-null here, or `!!` throws.
                    if (item.isSelected!!) {
                        historyIds += item.id.toString() + ","
                    }
                }
                updateBottomSatus()
                toDelete(historyIds)
            }
        }
    }

    /**
     * Because of the trailing comma, "3,5," splits into "3", "5" and an empty string, and the
     * empty entry is skipped. Each id maps to a file named `<filesDir>/<id>-<app_name>.txt`, so id
     * 7 gives "7-" plus the app name plus ".txt". `findHistoryById` must find a record for every
     * id, or `!!` throws. An empty `ids` string skips the reload entirely.
     */
    private fun toDelete(ids: String) {
        if (!TextUtils.isEmpty(ids)) {
            val idArray = ids.split(",").toTypedArray()
            for (id in idArray) {
                if (!TextUtils.isEmpty(id)) {
                    val filePath: String =
                        filesDir.path + "/" + id + "-" + resources.getString(R.string.app_name) + ".txt"
                    FileUtilSup.DeleteFolder(filePath)
                    val itemById: SupHistoryBean = ScanResultUtilsSup.findHistoryById(id)!!
                    ScanResultUtilsSup.deleteHistory(itemById)
                }
            }
            init()
        }
    }

    private fun init() {
        // The edit button only appears when records exist, so edit mode cannot start on an empty
        // list.
        if (ScanResultUtilsSup.getHistoryList().size > 0) {
            findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_history).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_no_history).visibility =
                View.GONE
            dealData()
        } else {
            findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_history).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.ll_no_history).visibility =
                View.VISIBLE
        }
    }


    private fun dealData() {
        mSupHistoryList.clear()
        mSupHistoryList.addAll(ScanResultUtilsSup.getHistoryList())
        if (mAdapterPS == null) {
            mAdapterPS = PSHistoryAdapter(this, mSupHistoryList)
            mAdapterPS!!.setOnItemClickListener(object : PSHistoryAdapter.OnItemClickListener {
                override fun onItemClick(view: View, pos: Int) {
                    TxtDetailActivityScanPS.actionStart(
                        this@TxtHistoryActivityScanPS,
                        1,
                        mSupHistoryList[pos])
                }
            })
            findViewById<RecyclerView>(R.id.rcv_history).setAdapter(mAdapterPS)
        } else {
            mAdapterPS?.notifyDataSetChanged()
        }
        // This listener is attached again on every reload, replacing the previous one.
        mAdapterPS?.setOnCheckBoxClickListener(object : PSHistoryAdapter.OnCheckBoxClickListener{
            @SuppressLint("SetTextI18n")
            override fun onItemClick(pos: Int, view: CheckBox) {
                Log.e("historyIds",""+pos.toString())
                var historyIds = ""
                var isenabled = false
                // Starts as true and turns false as soon as any unselected item is found. An empty
                // list therefore counts as all selected.
                isAllSelected = true
                for (item in mSupHistoryList) {
                    if (item.isSelected!!) {
                        if (TextUtils.isEmpty(historyIds)) {
                            // One entry is appended for each selected item. Splitting on commas
                            // later yields the selected count: three selected items give "p,p,p",
                            // which has size 3.
                            historyIds += pos
                            Log.e("historyIds111", historyIds)
                        } else {
                            historyIds += "," + pos
                            Log.e("goodsIds222", historyIds)
                        }
                        isenabled = true
                    } else {
                        isAllSelected = false
                    }
                }
                if (isAllSelected) {
                    findViewById<TextView>(R.id.tv_all).text = "反选"
                } else {
                    findViewById<TextView>(R.id.tv_all).text = "全选"
                }
                // The delete button is enabled only while at least one item is selected.
                findViewById<TextView>(R.id.tv_delete).isEnabled = isenabled
                if (!TextUtils.isEmpty(historyIds)) {
                    val size = historyIds.split(",").toTypedArray().size
                    findViewById<TextView>(R.id.tv_select_num).text = "已选择($size)"
                } else {
                    findViewById<TextView>(R.id.tv_select_num).text = "已选择(0)"
                }
            }
        })
    }

    /**
     * Does nothing before the adapter exists.
     */
    fun setCanEdit(c: Boolean) {
        if (mAdapterPS != null) {
            mAdapterPS?.setCanEdit(c)
        }
    }

    fun getNotifi() {
        if (mAdapterPS != null) {
            mAdapterPS?.notifyDataSetChanged()
        }
    }

    /**
     * 全选 反选
     */
    @SuppressLint("SetTextI18n")
    private fun getSelectall() {
        Log.e("全选", isAllSelected.toString())
        // When everything is selected, the count shown equals the list size, for example "已选择(4)"
        // for four records.
        if (isAllSelected) {
            findViewById<TextView>(R.id.tv_all).text = "反选"
            if (!mSupHistoryList.isEmpty()) {
                findViewById<TextView>(R.id.tv_select_num).text =
                    "已选择(" + mSupHistoryList.size + ")"
            } else {
                findViewById<TextView>(R.id.tv_select_num).text = "已选择(0)"
            }
            findViewById<TextView>(R.id.tv_delete).isEnabled = true
        } else {
            findViewById<TextView>(R.id.tv_all).text = "全选"
            findViewById<TextView>(R.id.tv_select_num).text = "已选择(0)"
            findViewById<TextView>(R.id.tv_delete).isEnabled = false
        }
        // Sets the same flag on every item, then redraws, so the checkboxes match the bottom bar.
        for (item in mSupHistoryList) {
            item.isSelected = isAllSelected
        }
        if (mAdapterPS != null) {
            mAdapterPS?.notifyDataSetChanged()
        }
    }

    /**
     * Shows the bottom bar with select-all, count and delete. `getComplete` hides it again.
     */
    private fun getEdit() {
        findViewById<TextView>(R.id.tv_edit).text = "取消"
        findViewById<RelativeLayout>(R.id.rl_bottom).visibility = View.VISIBLE
    }

    private fun getComplete() {
        findViewById<TextView>(R.id.tv_edit).text = "编辑"
        findViewById<RelativeLayout>(R.id.rl_bottom).visibility = View.GONE
    }


    @SuppressLint("SetTextI18n")
    private fun updateBottomSatus() {
        findViewById<TextView>(R.id.tv_all).text = "全选"
        findViewById<TextView>(R.id.tv_select_num).text = "已选择(0)"
        findViewById<TextView>(R.id.tv_delete).isEnabled = false
    }
}
