/*
 * An empty open FragmentActivity subclass for activities to extend as a shared base.
 */
package com.alritor.earthquake.base

import androidx.fragment.app.FragmentActivity

open class BaseActivity : FragmentActivity()
