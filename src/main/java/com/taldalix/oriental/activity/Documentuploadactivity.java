package com.taldalix.oriental.activity;

/** The document uploads screen lies outside this code; the order list's uploads button opens it, titled by its label. */
public class Documentuploadactivity extends BaseActivity {
}
