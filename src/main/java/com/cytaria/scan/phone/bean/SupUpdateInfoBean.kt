package com.cytaria.scan.phone.bean

class SupUpdateInfoBean {
    /**
     * versionId : 1.0
     * downloadUrl : http://download.example
     * versionBody : 1.修复SDK存在的bug;2.提升稳定性
     * mustUpdate : 1
     */
    var versionId: String? = null
    var downloadUrl: String? = null
    var versionBody: String? = null
    /**
     * Held as a String, so compare with "1", not the number.
     */
    var mustUpdate //1 强制 非1情况下面不显示
            : String? = null
}
