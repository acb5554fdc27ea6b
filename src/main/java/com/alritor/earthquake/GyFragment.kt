/*
 * Fills an info screen with the installed version and gives each text entry its own click listener
 * object built with this fragment. The product entry's visibility depends on
 * WelcomeActivity.channel. openUrl hands a link to whichever app handles ACTION_VIEW.
 */
package com.alritor.earthquake

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.net.yosa.typhoon.base.BaseFragment

import app.listeners.GyClickDispatcher
import app.listeners.GyProductClickListener
import app.listeners.MapNavClickDispatcher
import app.listeners.PrivacyClickListener
import app.listeners.UserAgreementClickListener

class GyFragment : BaseFragment() {
    companion object {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val versionView=view.findViewById<TextView>(R.id.version)
        val context=requireContext()
        var version:String?=""
        // The version comes from this app's own PackageInfo. If the package is not found, the
        // error is printed and the text keeps its initial value; a null versionName renders as the
        // word null through the template.
        try {
            version=context.packageManager.getPackageInfo(context.packageName,0).versionName
        }catch (e: PackageManager.NameNotFoundException){
            e.printStackTrace()
        }
        versionView.text="$version"
        val deviceView=view.findViewById<TextView>(R.id.device)
        deviceView.setOnClickListener(GyClickDispatcher(this,0))
        val mapNavView=view.findViewById<TextView>(R.id.gotoNav)
        mapNavView.setOnClickListener(MapNavClickDispatcher(this,0))
        val privacyView=view.findViewById<TextView>(R.id.navToWeb)
        privacyView.setOnClickListener(PrivacyClickListener(this))
        val uaView=view.findViewById<TextView>(R.id.ua)
        uaView.setOnClickListener(UserAgreementClickListener(this))
        val productView=view.findViewById<TextView>(R.id.product)
        productView.setOnClickListener(GyProductClickListener(this))
        // The comparison uses the lowercased channel, and a match removes the entry from the
        // layout with GONE.
        if(TextUtils.equals(WelcomeActivity.channel.lowercase(),"")){
            productView.visibility=View.GONE
        }
    }
    fun openUrl(url: String) {
        // Any failure to start a viewer, such as no app handling the URI, is printed and
        // swallowed, so the fragment keeps running.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?):View?{
            return inflater.inflate(R.layout.fragment_gy,container,false)
    }
}
