/*
 * Exposes an observable slot for the state of a purchase-order request and passes an optional REST
 * interface up to CheckoutViewModel through its two constructors.
 */
package com.soltator.checkout.viewmodels

import androidx.lifecycle.MutableLiveData

import base.CheckoutViewModel
import app.util2.RequestState as Resource
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.retrofit.SoltatorGoRestInterface

class BillingAddressViewModel : CheckoutViewModel {

    private val TAG = "BillingAddressViewModel"

    /**
     * Starts with no value, so observers receive nothing until something sets one.
     */
    val purchaseOrderResult: MutableLiveData<Resource<PurchaseOrderBody>> = MutableLiveData()

    constructor() : super()

    constructor(api: SoltatorGoRestInterface) : super(api)
}
