package com.cytaria.scan.phone.bean

/**
 * Payload of MainViewModelSup.callback; the app reads no field of it.
 */
class SupYhBean
