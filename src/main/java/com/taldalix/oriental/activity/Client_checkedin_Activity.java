package com.taldalix.oriental.activity;

/** The checked-in client screen that check-in orders return to; its screen lies outside this code, so it shows only its label. */
public class Client_checkedin_Activity extends BaseActivity {
}
