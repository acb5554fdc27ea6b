package com.alritor.earthquake.base

import androidx.fragment.app.FragmentActivity

open class BaseActivity : FragmentActivity() {
    companion object {
        @JvmField
        var flag = 0
    }
}
