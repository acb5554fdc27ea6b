/*
 * Forwards any click to the host MainActivity's refresh, so the fragment must be attached to a
 * MainActivity at click time.
 */
package app.listeners

import android.view.View
import com.alritor.earthquake.HomeFragment
import com.alritor.earthquake.MainActivity

class HomeMenuClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.activity as MainActivity).refresh()
    }
}
