/*
 * Lists every quake from the server in a RecyclerView. onCreate wires the back and refresh views,
 * binds HomeAdapter to dataList and starts the first load through handleClick. A parsed response
 * reaches the UI thread through UpdateRunnable, and any failure shows the load_failed toast.
 * Tapping a row starts DetailActivity with the row's position and its ListBean.
 */
package com.alritor.earthquake

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AllListClickListener
import app.listeners.MultiClickListener
import app.listeners.UpdateRunnable
import app.toast.ShowToastRunnable
import app.util.ApiClient
import com.alritor.earthquake.adapter.HomeAdapter
import com.alritor.earthquake.base.BaseActivity
import com.alritor.earthquake.bean.ListBean

class AllListActivity : BaseActivity() {
    @JvmField
    val dataList = ArrayList<ListBean>()
    lateinit var homeAdapter: HomeAdapter
    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_list)
        findViewById<View>(R.id.back).setOnClickListener(MultiClickListener(this, 0))
        findViewById<View>(R.id.refresh).setOnClickListener(AllListClickListener(this))
        recyclerView = findViewById(R.id.recyclerView)
        homeAdapter = HomeAdapter(this, dataList)
        homeAdapter.onItemClickListener = object : HomeAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(this@AllListActivity, DetailActivity::class.java)
                intent.putExtra("index", position)
                // ListBean is Serializable, so the whole record travels in the intent under data.
                intent.putExtra("data", dataList[position])
                startActivity(intent)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = homeAdapter
        handleClick()
    }

    /** Loads the list from the data server. */
    fun handleClick() {
        ApiClient.signer.sendSignedRequest(getString(R.string.url_list), object : ApiClient.ResultCallback {
            override fun onSuccess(result: String?) {
                val list = try {
                    // A null result throws here and is caught below, so it ends in onFailure just
                    // like malformed data.
                    MapFragment.parseList(this@AllListActivity, result!!)
                } catch (e: Exception) {
                    return onFailure()
                }
                runOnUiThread(UpdateRunnable(this@AllListActivity, list, 0))
            }

            override fun onFailure() {
                runOnUiThread(ShowToastRunnable(this@AllListActivity, getString(R.string.load_failed)))
            }
        })
    }
}
