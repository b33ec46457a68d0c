/*
 * Wraps a Stripe expiry-date field in the shared text-input layout. It fills the field from
 * numeric month and year values, returns Stripe's validated date and routes Stripe's error
 * messages to the layout's own error display. createEditText builds and stores the field. The
 * three-argument constructor attaches a watcher that clears the field error and calls
 * setSmokeColor on each change, and it also registers the error-message listener.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.stripe.android.model.ExpirationDate
import com.stripe.android.view.ExpiryDateEditText
import com.soltator.views.TextInputLayoutWithEditText

import soltator.web.app.R

class ExpiryDateTextInputLayout : TextInputLayoutWithEditText {

    var expiryEditText: ExpiryDateEditText? = null
        private set

    constructor(context: Context) : this(context, null)

    /**
     * DEFAULT_FLAGS is 0 and is passed on as the defStyle argument.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_FLAGS)


    override fun createEditText(): EditText {
        return ExpiryDateEditText(context).apply {
            expiryEditText = this
            initializeEditTextProperty(this)
        }
    }

    /**
     * Null when no field is held or when the field has no validated date.
     */
    fun getValidatedDate(): ExpirationDate.Validated? = expiryEditText?.validatedDate

    fun setExpiryDate(expMonth: Int?, expYear: Int?) {
        // A missing month or year empties the field instead of writing a partial date.
        if (expMonth == null || expYear == null) {
            expiryEditText?.setText("")
            return
        }
        // Writes the month as two digits and the year as its last two digits. For example, month 3
        // and year 1234 become "03/34", and year 5 becomes "05".
        expiryEditText?.setText(listOf(
                expMonth.toString().padStart(2, '0'),
                expYear.toString().takeLast(2).padStart(2, '0')
        ).joinToString("/"))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        expiryEditText?.addTextChangedListener(ExpiryTextWatcher())

        expiryEditText?.setErrorMessageListener {
            val sub = SpannableString("\u2715")
            sub.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.error_color)), 0, sub.length, 0)
            // Calls the layout's setError rather than the field's, so the message appears in the
            // layout's error area.
            super.setError(it)
        }
    }

    inner class ExpiryTextWatcher : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {

        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        /**
         * Typing removes the field's own error and resets the colour through setSmokeColor.
         */
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            expiryEditText?.error = null
            setSmokeColor()
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

}
