// Stand-in for RxPermissions' Permission (the library is not served): one permission's name and whether it is granted.
package com.tbruyelle.rxpermissions2

class Permission(val name: String, val granted: Boolean)
