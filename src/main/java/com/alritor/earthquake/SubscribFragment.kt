/*
 * Settings screen with two switches whose starting state comes from the CONFIG preferences. The
 * views are wired in onViewCreated, after onCreateView has inflated fragment_subscribe.
 */
package com.alritor.earthquake

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import app.listeners.SaveSettingsListener
import app.listeners.SwitchOneListener
import app.listeners.SwitchTwoListener
import cn.net.yosa.typhoon.base.BaseFragment
import kotlin.jvm.internal.Ref

class SubscribFragment : BaseFragment() {
    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sw_1 = view.findViewById<Switch>(R.id.kg11)
        val sw_2 = view.findViewById<Switch>(R.id.kg12)
        val sp = requireActivity().getSharedPreferences(
            "CONFIG", Context.MODE_PRIVATE
        )
        // Mutable boolean boxes: each one is passed both to its switch's listener and to
        // SaveSettingsListener, so whatever the switch listeners write into them is what the save
        // listener sees when the button is pressed.
        val on1 = Ref.BooleanRef()
        on1.element = sp.getBoolean("", false)
        val on2 = Ref.BooleanRef()
        on2.element = sp.getBoolean("", false)
        sw_1.setChecked(on1.element)
        sw_2.setChecked(on2.element)
        sw_1.setOnCheckedChangeListener(SwitchOneListener(on1))
        sw_2.setOnCheckedChangeListener(SwitchTwoListener(on2))
        view.findViewById<Button>(R.id.bt_save)
            .setOnClickListener(SaveSettingsListener(on1, on2, sp, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_subscribe, container, false
        )
    }
}
