/*
 * Wraps a Retrofit layout service and exposes its single-layout and layout-list requests as RxJava
 * Singles, which do nothing until the caller subscribes.
 */
package com.lornelix.core.api.layout

import com.lornelix.core.model.layout.FullLayout
import com.lornelix.core.model.layout.Layout
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.OkHttpClientHolder
import com.lornelix.core.ui.layouts_tags.api.LayoutApi as LayoutGatewayApi
import io.reactivex.Single
import retrofit2.Retrofit

class LayoutClient(networkManager: ApiClientProvider) {
    /**
     * A new OkHttp client is built from the shared builder every time a LayoutClient is
     * constructed.
     */
    private val retrofit: Retrofit = networkManager.getOrCreateRetrofit(
        OkHttpClientHolder.clientBuilder.build(),
    )
    private val service: LayoutGatewayApi = retrofit.create(LayoutGatewayApi::class.java)

    fun getLayout(layoutId: String): Single<FullLayout> {
        return service.getLayout(layoutId)
    }

    fun getLayouts(): Single<Array<Layout>> {
        return service.getLayouts()
    }
}
