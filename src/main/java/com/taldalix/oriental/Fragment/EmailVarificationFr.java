/*
 * Builds the email verification screen and sends the typed email to the verify endpoint when the
 * button is tapped. varifyEmail fills a SignUpBody with only primary_email and calls the shared
 * BaseActivity.apiInterface with the company id from SessionLite. The reply is shown in a toast:
 * the body's result text if the HTTP call succeeded, otherwise the HTTP status message. A network
 * failure shows the exception message instead. The OTP text view is looked up but never read here.
 */
package com.taldalix.oriental.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.taldalix.oriental.Model.SignUpBody;
import com.taldalix.oriental.Model.SignUpResp;
import com.taldalix.oriental.R;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.session.SessionLite;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment holding the email and OTP views; the verify button sends the typed email for verification.
 */
public class EmailVarificationFr extends Fragment
{
    private View view;
    /**
     * Both views come from the inflated layout, so they are valid only after onCreateView has run.
     */
    private TextView txtEmail, txtOTP;
    private Button btnVarify;

    public EmailVarificationFr()
    {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fr_email_varification, container, false);

        txtEmail = (TextView) view.findViewById(R.id.id_sign_up_email_txt);

        txtOTP = (TextView) view.findViewById(R.id.id_email_varify_otp_txt);

        btnVarify = (Button) view.findViewById(R.id.id_email_varify_btn);
        btnVarify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                varifyEmail();
            }
        });

        return view;
    }

    private void varifyEmail()
    {
        SignUpBody signUpBody = new SignUpBody();
        // Only the email is set, so every other SignUpBody field is left at its default value.
        signUpBody.primary_email = txtEmail.getText().toString();
        // BaseActivity.apiInterface is static and must be set up before the button is tapped; the
        // company id is passed as a string.
        BaseActivity.apiInterface.varifyEmail(String.valueOf(new SessionLite(getContext()).getliteCompanyid()), signUpBody).enqueue(new Callback<SignUpResp>() {
            @Override
            public void onResponse(Call<SignUpResp> call, Response<SignUpResp> response) {
                // A non-2xx reply shows response.message(), the HTTP reason phrase, not a server
                // error body.
                Toast.makeText(getContext(), response.isSuccessful() ? response.body().result : response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<SignUpResp> call, Throwable t) {
                // Runs on transport problems such as no network or a timeout, not on HTTP error
                // codes.
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
