/*
 * Mutable history entry holding an image URL, result text and time.
 */
package com.cytaria.scan.phone.bean

class SupHistoryBean {
    var id = 0
    var imageUrl: String? = null
    var result: String? = null
    var time: String? = null
    /**
     * Nullable, so null is a third state besides true and false.
     */
    var isSelected: Boolean? = false

    override fun toString(): String {
        return "HistoryBeanScan(id=$id, imageUrl=$imageUrl, result=$result, time=$time, isSelected=$isSelected)"
    }


}
