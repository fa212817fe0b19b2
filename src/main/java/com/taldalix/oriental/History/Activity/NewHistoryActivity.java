package com.taldalix.oriental.History.Activity;

import com.taldalix.oriental.activity.BaseActivity;

/** The history screen lies outside this code; the order list's history button opens it, titled by its label. */
public class NewHistoryActivity extends BaseActivity {
}
