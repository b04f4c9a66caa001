/*
 * Request body carrying only the app source, which stays null until assigned.
 */
package com.cytaria.scan.phone.bean

class SupAppListRequest {

    var appSource: String? = null
}
