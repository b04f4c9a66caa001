package com.cytaria.scan.phone.bean

class SupFeedbackBean {
    /**
     * deviceId : string
     * appSource : string
     * appVersion : string
     * feedbackType : 1
     * content : string
     * contactInformation : string
     */
    var deviceId: String? = null
    var appSource: String? = null
    var appVersion: String? = null
    /**
     * Defaults to 1, so feedback built without choosing a type still has one.
     */
    var feedbackType //反馈类型
            = 1
    var content: String? = null
    var contactInformation: String? = null
}
