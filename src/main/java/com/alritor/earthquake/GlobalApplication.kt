/*
 * At app start, passes false to StatService.setAuthorizedState for this application.
 */
package com.alritor.earthquake

import android.app.Application

import com.baidu.mobstat.StatService

class GlobalApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        StatService.setAuthorizedState(this,false)
    }
}
