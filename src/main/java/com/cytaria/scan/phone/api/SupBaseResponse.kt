package com.cytaria.scan.phone.api

/** The server's answer: code 200 means success; data may still be null when Gson reads it. */
class SupBaseResponse<T>(val code: Int, val message: String?, val data: T)
