package payment;

/**
 * How a mixed case is paid for (MixedCaseActivity.selectPaymentMethod): by credit card through
 * the checkout, or with Google Pay.
 */
public enum PaymentMethod {
    CREDIT_CARD,
    GOOGLE_PAY
}
