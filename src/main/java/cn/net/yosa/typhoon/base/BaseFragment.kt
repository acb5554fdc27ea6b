/*
 * An empty open Fragment subclass for other fragments to extend.
 */
package cn.net.yosa.typhoon.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
