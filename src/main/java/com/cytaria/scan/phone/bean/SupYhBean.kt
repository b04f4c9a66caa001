/*
 * An empty class with no fields, methods or constructor parameters.
 */
package com.cytaria.scan.phone.bean

class SupYhBean
