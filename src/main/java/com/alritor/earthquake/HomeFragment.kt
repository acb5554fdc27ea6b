/*
 * Builds the home list screen: a vertical RecyclerView fed by HomeAdapter over homeList, where
 * tapping an item opens DetailActivity for that entry. The menu, index and tip views get click
 * listener objects that receive this fragment. The tip view takes focus on creation and again
 * whenever the fragment is shown after being hidden.
 */
package com.alritor.earthquake

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.yosa.typhoon.base.BaseFragment

import com.alritor.earthquake.adapter.HomeAdapter
import com.alritor.earthquake.bean.ListBean

import app.listeners.HomeMenuClickListener
import app.listeners.MultiClickListener
import app.listeners.OpenAllListClickListener

class HomeFragment : BaseFragment() {
    companion object {}
    lateinit var tipView: TextView
    lateinit var scrollView:NestedScrollView
    lateinit var recyclerView: RecyclerView
    lateinit var homeAdapter: HomeAdapter
    /**
     * This list is given to HomeAdapter and is also read by the tap handler, which looks entries
     * up here by position.
     */
    val homeList=ArrayList<ListBean>()

    /**
     * Runs on hide and show transactions, so a switch back to visible returns focus to the tip
     * view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            tipView.requestFocus()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipView=view.findViewById<TextView>(R.id.tip)
        scrollView=view.findViewById(R.id.sv)
        recyclerView=view.findViewById(R.id.recyclerView)
        homeAdapter= HomeAdapter(requireContext(), homeList)
        homeAdapter.onItemClickListener=object: HomeAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Positions at or past the end of the list are ignored. A valid one, such as 2, is
                // sent as index 2 with its bean under data; DetailActivity needs an index of at
                // least -1 and a ListBean from getSerializableExtra to fill its views.
                if(position<homeList.size){
                    val bean=homeList[position]
                    val intent=Intent(requireContext(), DetailActivity::class.java)
                    intent.putExtra("index", position)
                    intent.putExtra("data", bean)
                    startActivity(intent)
                }
            }
        }
        recyclerView.layoutManager=LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,false)
        recyclerView.adapter=homeAdapter
        val menuView=view.findViewById<ImageView>(R.id.menu)
        menuView.setOnClickListener(HomeMenuClickListener(this))
        val indexView=view.findViewById<TextView>(R.id.index)
        indexView.setOnClickListener(OpenAllListClickListener(this))
        tipView.requestFocus()
        tipView.setOnClickListener(MultiClickListener(this,1))
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home,container,false)
    }
}
