package com.taldalix.oriental.activity;

/** The payment screen that a saved order hands over to; its screen lies outside this code, so it shows only its label. */
public class PaymentActivity extends BaseActivity {
}
