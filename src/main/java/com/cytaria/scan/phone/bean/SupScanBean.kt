/*
 * Maps a text recognition result: a direction, a log id, and a list of word strings with their
 * count.
 */
package com.cytaria.scan.phone.bean

class SupScanBean {
    /**
     * direction : 0
     * log_id : 4132365202006
     * words_result_num : 1
     * words_result : [{"words":"荔枝"}]
     */
    var direction = 0
    /**
     * Long because the sample log id 4132365202006 exceeds the Int range.
     */
    var log_id: Long = 0
    var words_result_num = 0
    var words_result: List<WordsResultBean>? = null

    class WordsResultBean {
        /**
         * words : 荔枝
         */
        var words: String? = null
    }
}
