/*
 * Wraps a value with a Status and an optional message; each factory fixes the status, only error
 * sets a message, and data may be null in every case.
 */
package app.reseller.model

import com.lornelix.core.ui.reseller_dashboard.Status

data class Resource<T>(
    val status: Status,
    val data:T?,
    val message: String?
){
        companion object{
            fun <T>success(data: T?) : Resource<T>{
                return Resource(Status.SUCCESS,data,null)
            }
            fun <T>error(msg: String, data: T?) : Resource<T>{
                return Resource(Status.ERROR,data,msg)
            }
            fun <T>loading(data: T?): Resource<T>{
                return Resource(Status.LOADING,data,null)
            }
        }
}
