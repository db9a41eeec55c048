/*
 * Picks the server address in one of two ways: tapping a listed url, or pressing OK with a typed
 * url that is not empty after trimming. Both go through choose, which stores the url, closes the
 * dialog and then runs the onClickItem hook that subclasses override.
 */
package com.zendelia.urlswitch

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lists the server urls, or takes a typed one; stores the chosen url, then calls onClickItem(). */
open class ServerSelectDialog(activity: Activity, urls: ArrayList<String>) : Dialog(activity) {
    init {
        setContentView(R.layout.dialog_server_select)
        findViewById<RecyclerView>(R.id.rv_url)!!.let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = ServerDialogAdapter(urls, object : ServerDialogAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int, url: String) = choose(url)
            })
        }
        val input = findViewById<EditText>(R.id.et_url)!!
        findViewById<View>(R.id.tv_ok)!!.setOnClickListener {
            val url = input.text.toString().trim()
            if (url.isNotEmpty()) choose(url)
        }
    }

    /**
     * The url is committed before onClickItem runs, so a relaunch started from that hook reads the
     * new address.
     */
    private fun choose(url: String) {
        UrlSwitch.setBaseUrl(context, url)
        dismiss()
        onClickItem()
    }

    open fun onClickItem() {}
}
