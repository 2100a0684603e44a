package main.opalyer.business;

/** The screen that starts the payment check through PaymentRouter. */
public interface PaymentCaller {
}
