/*
 * Wraps a Stripe CVC field in the shared text-input layout, limits how many characters it accepts
 * and clears its error while the user types. createEditText builds the field and stores it in
 * cvcEditText. The three-argument constructor, which the other constructors lead to, applies the
 * default limit of 3 and attaches a watcher that resets the error and calls setSmokeColor on each
 * change.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

import com.stripe.android.view.CvcEditText
import com.soltator.views.TextInputLayoutWithEditText

class CvcTextInputLayout : TextInputLayoutWithEditText {

    var cvcEditText: CvcEditText? = null
        private set
    /**
     * Default limit used by setInputFilters when no length is passed.
     */
    private val maxLength = 3

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun createEditText(): EditText {
        return CvcEditText(context).apply {
            cvcEditText = this
            initializeEditTextProperty(this)
        }
    }

    /**
     * Assigning the array replaces any filters the field already had with this one length limit.
     * For example, setInputFilters(4) allows four characters, and a later call with no argument
     * sets the limit back to 3.
     */
    fun setInputFilters(maxLength: Int = this.maxLength) {
        cvcEditText?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setInputFilters()
        cvcEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Clearing here rather than in afterTextChanged removes the error as soon as the text
            // changes.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                cvcEditText?.error = null
                setSmokeColor()
            }
        })
    }
}
