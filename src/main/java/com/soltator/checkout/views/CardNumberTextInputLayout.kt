/*
 * Wraps a Stripe card-number field in the shared text-input layout and shows an icon for the
 * detected card brand as the user types. createEditText builds the field and keeps a reference to
 * it in cardNumberEditText. The three-argument constructor then attaches CardBrandTextWatcher to
 * that field, if it exists by then. On each edit the watcher clears the field's error, swaps the
 * brand icon and calls setSmokeColor. getBrand reads the same field and falls back to Unknown.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

import cardbrands.CardBrandIcons
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardNumberEditText
import com.soltator.views.TextInputLayoutWithEditText

class CardNumberTextInputLayout : TextInputLayoutWithEditText {

    var cardNumberEditText: CardNumberEditText? = null
        private set

    /**
     * Both shorter constructors lead to the three-argument one, so the watcher setup there applies
     * to every instance.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Keeps the new field in cardNumberEditText for brand lookups and the watcher, and gives it
     * the layout's shared setup.
     */
    override fun createEditText(): EditText {
        return CardNumberEditText(context).apply {
            cardNumberEditText = this
            initializeEditTextProperty(this)
        }
    }

    /**
     * Returns Unknown rather than null when no field is held.
     */
    fun getBrand(): CardBrand {
        return cardNumberEditText?.cardBrand ?: CardBrand.Unknown
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        cardNumberEditText?.addTextChangedListener(CardBrandTextWatcher())
    }

    inner class CardBrandTextWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            cardNumberEditText?.error = null
            // When the field reports no brand the icon stays as it is. When the text is empty the
            // Unknown icon is shown, even if a brand is still reported.
            cardNumberEditText?.cardBrand?.let { cardBrand ->
                setCompoundDrawable(CardBrandIcons.getIcon(
                        if (cardNumberEditText?.text.isNullOrEmpty()
                                ) CardBrand.Unknown else cardBrand), null
                )
            }
            setSmokeColor()
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }
    }
}
