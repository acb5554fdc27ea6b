/*
 * Two callbacks for a permission request's granted or denied outcome.
 */
package permission

interface PermissionResultListener {
    fun onPermissionGranted(listGranted: List<String>?, isAll: Boolean)

    fun onPermissionDenied(listDenied: List<String>?, isNever: Boolean)
}
