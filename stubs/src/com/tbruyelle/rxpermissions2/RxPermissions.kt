// Stand-in for RxPermissions (the library is not served): asks Android (ContextCompat.checkSelfPermission), lets the
// system prompt for what is missing (ActivityCompat.requestPermissions) and answers from what is granted at that moment.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions private constructor(private val activityOf: () -> FragmentActivity) {

    constructor(activity: FragmentActivity) : this({ activity })

    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    /** One Permission per asked permission, in order. */
    fun requestEach(vararg permissions: String): Observable<Permission> =
        Observable.defer<Permission> { Observable.fromIterable(ask(permissions)) }

    /** One Permission for all: granted only when every one is granted. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        Observable.defer<Permission> { Observable.just(Permission(permissions.joinToString(", "), ask(permissions).all { it.granted })) }

    private fun ask(permissions: Array<out String>): List<Permission> {
        val activity = activityOf()
        val granted = { name: String -> ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED }
        val missing = permissions.filter { !granted(it) }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 42)
        }
        // States are read right after the request is sent, not after the user answers as in the
        // library, so a permission allowed in the prompt still comes out as not granted.
        return permissions.map { Permission(it, granted(it)) }
    }
}
