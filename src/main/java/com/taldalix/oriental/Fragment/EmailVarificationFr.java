package com.taldalix.oriental.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldalix.oriental.R;

/**
 * Fragment holding the email and OTP views; the verify button currently does nothing when tapped.
 */
public class EmailVarificationFr extends Fragment
{
    private View view;
    private TextView txtEmail, txtOTP;
    private Button btnVarify;

    public EmailVarificationFr()
    {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must contain the sign-up email, OTP and verify button ids, or the lookups
        // below return null.
        view = inflater.inflate(R.layout.fr_email_varification, container, false);

        txtEmail = (TextView) view.findViewById(R.id.id_sign_up_email_txt);

        txtOTP = (TextView) view.findViewById(R.id.id_email_varify_otp_txt);

        btnVarify = (Button) view.findViewById(R.id.id_email_varify_btn);
        // The handler is empty, so tapping the button neither calls varifyEmail nor validates the
        // OTP.
        btnVarify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        return view;
    }

    private void varifyEmail()
    {

    }
}
