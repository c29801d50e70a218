@file:JvmName("ModelCopies")

package cet.date

import com.evdanix.cet.http.bean.BaseModel

/** The reply with its state kept and its data replaced (ExamDateExtensions.copyWithData as an extension). */
fun <T, R> BaseModel<T>.copyWithData(data: R?): BaseModel<R> = ExamDateExtensions.copyWithData(this, data)
