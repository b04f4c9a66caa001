/*
 * Persists the history through MmkvUtilSup under one key as Gson JSON; every change reads the full
 * list, edits it in memory and writes the whole list back, matching entries by id.
 */
package com.cytaria.scan.phone.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytaria.scan.phone.bean.SupHistoryBean

/**
 * The scan history, kept as one JSON list in MMKV, newest first.
 */
object ScanResultUtilsSup {
    private const val KEY_HISTORY = "scan_history"
    private val gson = Gson()

    fun getHistoryList(): MutableList<SupHistoryBean> {
        val json = MmkvUtilSup.getString(KEY_HISTORY)
        val type = object : TypeToken<ArrayList<SupHistoryBean>>() {}.type
        // A missing or empty value gives a fresh empty list, so callers can always add to the
        // result.
        return if (json.isNullOrEmpty()) ArrayList() else gson.fromJson<ArrayList<SupHistoryBean>>(json, type)
    }

    private fun saveList(list: List<SupHistoryBean>) {
        MmkvUtilSup.set(KEY_HISTORY, gson.toJson(list))
    }

    fun insertHistory(b: SupHistoryBean) {
        val list = getHistoryList()
        list.add(0, b)
        saveList(list)
    }

    fun updateHistory(b: SupHistoryBean) {
        val list = getHistoryList()
        // Only the first entry with that id is replaced; an unknown id writes nothing.
        val index = list.indexOfFirst { it.id == b.id }
        if (index >= 0) {
            list[index] = b
            saveList(list)
        }
    }

    fun deleteHistory(b: SupHistoryBean) {
        val list = getHistoryList()
        // Every entry with that id is removed, and the list is saved only if one was.
        if (list.removeAll { it.id == b.id }) {
            saveList(list)
        }
    }

    /**
     * The string is trimmed and parsed, so " 3 " finds the entry with id 3.
     */
    fun findHistoryById(id: String): SupHistoryBean? = getHistoryList().firstOrNull { it.id == id.trim().toIntOrNull() }

    fun clearHistory() {
        // A null value removes the key, so the next read returns an empty list.
        MmkvUtilSup.set(KEY_HISTORY, null)
    }
}
