/*
 * Holds a user's nullable name and picture URL; implementing Serializable lets instances go
 * through Java serialization.
 */
package com.evdanix.cet.http.bean

import java.io.Serializable

data class User(
    val username: String?,
    val picUrl: String?
) : Serializable
