// Stand-in for RxPermissions (the library is not served): asks Android (ContextCompat.checkSelfPermission), lets the
// system prompt for what is missing (ActivityCompat.requestPermissions) and answers from what is granted at that moment.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions {

    companion object {
        private const val REQUEST_CODE = 42
    }

    private val activityOf: () -> FragmentActivity

    constructor(activity: FragmentActivity) {
        activityOf = { activity }
    }

    constructor(fragment: Fragment) {
        activityOf = { fragment.requireActivity() }
    }

    fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(activityOf(), permission) == PackageManager.PERMISSION_GRANTED
    }

    /** One Permission per asked permission, in order. */
    fun requestEach(vararg permissions: String): Observable<Permission> {
        val asked = permissions.toList()
        return Observable.defer<Permission> { Observable.fromIterable(ask(asked)) }
    }

    /** One Permission for all: granted only when every one is granted. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> {
        val asked = permissions.toList()
        return Observable.defer<Permission> {
            val results = ask(asked)
            Observable.just(Permission(asked.joinToString(", "), results.all { it.granted }))
        }
    }

    private fun ask(permissions: List<String>): List<Permission> {
        val activity = activityOf()
        val missing = permissions.filter { !isGranted(it) }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
        return permissions.map { name ->
            val granted = isGranted(name)
            Permission(name, granted, !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name))
        }
    }
}
